/*
 * Loads an assignment's questions and saves a student's answers, reporting progress and results to
 * an IAssignmentOption view. getAssignmentQuestion fetches the list.
 * IGetAssignmentQuestionCallback then turns it into BeanClassTestInfo objects holding options,
 * correct answers and any earlier student answers. saveAnswer first uploads the local images
 * attached to written answers. uploadImage picks the first question that still has images, and an
 * UploadImageCallback sends them one at a time, swaps each local path in the answer text for its
 * remote URL, then calls uploadImage again. Once no question has images left, realSave posts every
 * answer as a JSON array; cancelSave clears isSaving so the chain halts at its next check.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.ArrayUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.IUploadRequestCallback;
import com.iflytek.elpmobile.utils.asynhttp.UploadWrapper;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestInfo;
import com.iflytek.voc_edu_cloud.bean.BeanClassTestItemInfo;
import com.iflytek.voc_edu_cloud.util.ClassTestFormatUtil;
import com.iflytek.voc_edu_cloud.util.HttpHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;

public class ManagerActAssignmentPage {
  private HttpHelper mHelper = HttpHelper.getInstance();
  private IAssignmentOption mView;
  private IGetAssignmentQuestionCallback getQuestionCallback;
  private ISaveAssignmentAnswerCallback saveAnswerCallback;
  private UploadWrapper mUploadWrapper = new UploadWrapper();

  /**
   * Upload address and the prefix joined to each returned file path, both filled by getUploadUrl.
   */
  private String uploadUrl;
  private String prefixUrl;
  /**
   * Time the address was fetched; UploadImageCallback reuses the address only while this is
   * recent.
   */
  private Date uploadDate;
  /**
   * Set by saveAnswer and cleared by cancelSave; uploadImage and UploadImageCallback do nothing
   * while it is false.
   */
  private boolean isSaving = false;

  /**
   * The lookaheads run at every character, so a tag is matched only if no part of it begins "img",
   * "button" or "font"; a tag such as one with class "imgbox" is not matched.
   */
  public final String REMOVE_TAG = "<((?!img)(?!button)(?!font)[^>])*>";

  private BeanAssignmentInfo mInfo;
  /**
   * Value given to saveAnswer and sent to the server as decimal text alongside the answers.
   */
  private long time;
  List<BeanClassTestInfo> mList;

  public ManagerActAssignmentPage(IAssignmentOption view) {
    mView = view;
    getQuestionCallback = new IGetAssignmentQuestionCallback();
    saveAnswerCallback = new ISaveAssignmentAnswerCallback();
  }

  public void saveAnswer(long time, BeanAssignmentInfo info, List<BeanClassTestInfo> list) {
    this.time = time;
    mInfo = info;
    mList = list;
    // The save is not posted here: the image chain must finish first, and it ends by calling
    // realSave.
    isSaving = true;
    uploadImage();
  }

  private void realSave() {
    this.mView.loading("正在保存作业");
    JSONArray array = new JSONArray();
    // A question whose put throws is left out of the array without any error.
    for (BeanClassTestInfo info : mList) {
      JsonObject obj = new JsonObject();
      try {
        obj.put("id", info.getId());
        obj.put("answer", getAnswer(info));
        array.put(obj);
      } catch (Exception e) {
      }
    }
    mHelper.saveAssignmentAnswer(array.toString(), time + "", mInfo.getId(), saveAnswerCallback);
  }

  /**
   * Builds the text the server receives for one question. Single and multiple answers are joined
   * with the full-width semicolon. A judge answer becomes the text of comparing the first choice
   * with 对 ("right"), or stays empty when there is no choice. A written answer goes as typed. For
   * fill, each blank keeps its place, so ["a；b", null, "c"] becomes "a;b；；c".
   */
  public String getAnswer(BeanClassTestInfo info) {
    String answer = "";
    switch (info.getQuestionType()) {
      case single:
      case multiple:
        answer = StringUtils.join(info.getUserAnswerList(), "；");
        break;
      case judge:
        if (info.getUserAnswerList() != null && info.getUserAnswerList().size() > 0) {
          answer = StringUtils.isEqual("对", info.getUserAnswerList().get(0)) + "";
        }
        break;
      case qa:
        answer = info.getQaAnswer();
        break;
      case fill:
        List<String> list = new ArrayList<String>();
        if (info.getFillAnswer() != null) {
          for (String string : info.getFillAnswer()) {
            if (string == null) {
              string = "";
            } else {
              // the full-width semicolon separates the answers, so it may not appear inside one
              string = string.replaceAll("；", ";");
            }
            list.add(string);
          }
        }
        answer = StringUtils.join(list, "；");
        break;
      default:
        break;
    }
    return answer;
  }

  public void cancelSave() {
    isSaving = false;
    mUploadWrapper.cancelUpload();
  }

  /**
   * Handles only the first question that still has images, then returns. The new callback starts
   * the upload itself, and this method runs again when that question's files are used up.
   */
  public void uploadImage() {
    if (!isSaving)
      return;
    // With no list stored, neither the upload nor the save happens.
    if (mList == null)
      return;
    for (BeanClassTestInfo info : mList) {
      if (info.getQaImages() == null || info.getQaImages().size() <= 0)
        continue;
      mView.loading("正在上传图片");
      new UploadImageCallback(info);
      return;
    }
    realSave();
  }

  /**
   * Uploads the images of one question. uploadFiles is that question's image list, read from the
   * end, and uploadPath holds the file now being sent.
   */
  private class UploadImageCallback implements IUploadRequestCallback {
    private BeanClassTestInfo info;
    private List<String> uploadFiles;
    private String uploadPath;

    public UploadImageCallback(BeanClassTestInfo info) {
      this.info = info;
      this.uploadFiles = info.getQaImages();
      if (!isSaving)
        return;
      // reuse the upload address while it is less than 30 seconds old
      if (uploadDate != null && new Date().getTime() - uploadDate.getTime() <= 30 * 1000) {
        upload();
      } else {
        // The fresh address arrives asynchronously; getUploadUrl calls upload once it is stored,
        // and on an error the chain stops with isSaving still set.
        getUploadUrl(this);
      }
    }

    /**
     * Takes the last remaining path. Empty paths and paths starting with "http" are skipped
     * through recursion, since they are not local files. For example, a list ending in an http
     * entry skips that entry and sends the local path before it.
     */
    public void upload() {
      if (uploadFiles.size() == 0) {
        uploadImage();
      } else {
        uploadPath = uploadFiles.remove(uploadFiles.size() - 1);
        if (!StringUtils.isEmpty(uploadPath) && !uploadPath.startsWith("http"))
          mUploadWrapper.upload(uploadUrl, uploadPath, this);
        else
          upload();
      }
    }

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Reads the body as UTF-8 and takes its "url" field. Every occurrence of the local path in the
     * written answer is replaced by prefixUrl plus that value. An unreadable body or bad JSON
     * leaves the answer unchanged, and the next file is tried either way.
     */
    @Override
    public void getResponse(HttpResponse res) {
      HttpEntity en = res.getEntity();
      String str = null;
      InputStream in = null;
      try {
        in = en.getContent();
        str = StringUtils.changeInputStream(in, "utf-8");
      } catch (Exception e) {
      }
      if (!StringUtils.isEmpty(str)) {
        try {
          JsonObject obj = new JsonObject(str);
          String url = prefixUrl + obj.optString("url");
          info.setQaAnswer(info.getQaAnswer().replace(uploadPath, url));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
      upload();
    }

    @Override
    public void onUploadFinish() {
    }

    /**
     * A failed file is dropped and the chain moves on, so its local path stays in the answer text.
     */
    @Override
    public void onFailure(int statusCode, String error) {
      upload();
    }
  }

  private class ISaveAssignmentAnswerCallback implements IStringRequestCallback {

    @Override
    public void onSuccess(int resultCode, String response) {
      if (StringUtils.isEmpty(response)) {
        mView.err("系统错误");
        return;
      }
      try {
        JsonObject obj = new JsonObject(response);
        // Only code 1 counts as saved; otherwise the server's msg is shown.
        if (obj.optInt("code") != 1) {
          mView.err(obj.optString("msg"));
          return;
        }
        mView.saveAnswerSuccess();
      } catch (Exception e) {
        mView.err("服务器错误");
        return;
      }
    }

    @Override
    public void onFailure(int resultCode, String error) {
      mView.err("网络错误");
    }
  }

  private class IGetAssignmentQuestionCallback implements IStringRequestCallback {

    @Override
    public void onSuccess(int resultCode, String response) {
      if (StringUtils.isEmpty(response)) {
        mView.err("服务器错误");
        return;
      }
      try {
        JsonObject obj = new JsonObject(response);
        if (obj.optInt("code") != 1) {
          mView.err(obj.optString("msg"));
          return;
        }
        // A reply without "list" throws inside the parser and is reported as a data-fetch error by
        // the catch below.
        List<BeanClassTestInfo> list = parseQuestionList(obj.optJSONArray("list"));
        mView.requestAssignmentInfoSuccess(list);
      } catch (Exception e) {
        mView.err("获取数据错误");
        return;
      }
    }

    @Override
    public void onFailure(int resultCode, String error) {
      mView.err("网络错误");
    }
    
    /**
     * Maps each JSON question onto a BeanClassTestInfo. The type is set before the two parse calls
     * because both branch on the question type. The analysis text passes through removeTag.
     */
    public List<BeanClassTestInfo> parseQuestionList(JSONArray array) throws JSONException {
      List<BeanClassTestInfo> list = new ArrayList<BeanClassTestInfo>();
      for (int i = 0; i < array.length(); i++) {
        BeanClassTestInfo info = new BeanClassTestInfo();
        JsonObject obj = new JsonObject(array.getJSONObject(i));
        info.setId(obj.optString("id"));
        info.setTitle(obj.optString("title"));
        info.setType(obj.optInt("type"));
        info.setFullScore(obj.optString("fullScore"));
        info.setScore(obj.optString("score"));
        info.setParseString(removeTag(obj.optString("analysis")));
        parseQuestionOption(info, obj.optString("content"));
        parseStudentAnswer(info, obj.optString("userAnswer"));
        list.add(info);
      }
      return list;
    }

    /**
     * The content string differs by type: a JSON array of {content, isAnswer} for single and
     * multiple, the literal "true" or "false" for judge, a JSON array of {content} for fill, and
     * plain text for a written answer. If parsing throws, the correct-answer list is never set.
     */
    public void parseQuestionOption(BeanClassTestInfo info, String arr) {
      try {
        List<BeanClassTestItemInfo> list = new ArrayList<BeanClassTestItemInfo>();
        ArrayList<String> answers = new ArrayList<String>();
        switch (info.getQuestionType()) {
          case single:
          case multiple:
            JSONArray array = new JSONArray(arr);
            for (int i = 0; i < array.length(); i++) {
              BeanClassTestItemInfo item = new BeanClassTestItemInfo();
              JsonObject obj = new JsonObject(array.getJSONObject(i));
              item.setContent(obj.optString("content"));
              item.setAnswer(obj.optBoolean("isAnswer"));
              item.setNumber(ClassTestFormatUtil.formatNumber(i));
              if (item.isAnswer()) {
                // Correct choices are stored as the same labels formatNumber gives the options,
                // indexed from 0.
                answers.add(ClassTestFormatUtil.formatNumber(i));
              }
              list.add(item);
            }
            info.setList(list);
            break;
          case judge:
            BeanClassTestItemInfo infoTrue = new BeanClassTestItemInfo();
            infoTrue.setAnswer(true);
            infoTrue.setContent("对");
            infoTrue.setNumber(ClassTestFormatUtil.formatNumber(0));
            // This second setAnswer replaces the one above, so only the option matching the
            // content is marked correct; for "false", 错 ("wrong") is the answer and the list holds
            // ["错"].
            infoTrue.setAnswer(StringUtils.isEqual("true", arr));
            BeanClassTestItemInfo infoFalse = new BeanClassTestItemInfo();
            infoFalse.setAnswer(false);
            infoFalse.setContent("错");
            infoFalse.setNumber(ClassTestFormatUtil.formatNumber(1));
            infoFalse.setAnswer(StringUtils.isEqual("false", arr));
            list.add(infoTrue);
            list.add(infoFalse);
            info.setTrue(StringUtils.isEqual("true", arr));
            answers.add(info.isTrue() ? "对" : "错");
            info.setList(list);
            break;
          case fill:
            JSONArray fillArr = new JSONArray(arr);
            for (int i = 0; i < fillArr.length(); i++) {
              answers.add(fillArr.optJSONObject(i).optString("content"));
            }
            break;
          case qa:
            answers.add(arr);
            break;
          default:
            break;
        }
        info.setCorrectAnswerList(answers);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * Restores an earlier answer in the same form getAnswer sends; an empty value leaves the
     * question untouched.
     */
    public void parseStudentAnswer(BeanClassTestInfo info, String userAnswer) {
      if (StringUtils.isEmpty(userAnswer))
        return;
      List<String> answers = new ArrayList<String>();
      switch (info.getQuestionType()) {
        case single:
        case multiple:
          // The limit of -1 keeps trailing empty pieces, so "a；；" gives ["a", "", ""] and blank
          // entries keep their positions.
          info.setUserAnswerList(ArrayUtils.array2List(userAnswer.split("；", -1)));
          break;
        case judge:
          // Compared without case; any text other than true or false leaves the judge answer list
          // empty.
          if (StringUtils.isEqual("true", userAnswer.toLowerCase())) {
            answers.add("对");
          } else if (StringUtils.isEqual("false", userAnswer.toLowerCase())) {
            answers.add("错");
          }
          info.setUserAnswerList(answers);
          break;
        case qa:
          info.setQaAnswer(userAnswer);
          break;
        case fill:
          info.setFillAnswer(userAnswer.split("；", -1));
          break;
        default:
          break;
      }
    }
  }

  /**
   * Case-insensitive, and it strips every tag that contains no "img" or "font" anywhere; for
   * example, "<p>a<img src=x></p>" becomes "a<img src=x>".
   */
  private String removeTag(String str) {
    if (StringUtils.isEmpty(str))
      return "";
    String restr = "(?i)<((?!img)(?!font)[^>])*>";
    return str.replaceAll(restr, "");
  }

  public void getAssignmentQuestion(String id) {
    // The course id comes from the static Socket_key.courseId, not from the caller.
    mHelper.getAssignmentQuestion(Socket_key.courseId, id, getQuestionCallback);
  }

  public void getUploadUrl(final UploadImageCallback callback) {
    mHelper.getAssignmentUploadUrl(new IStringRequestCallback() {

      @Override
      public void onSuccess(int resultCode, String response) {
        if (StringUtils.isEmpty(response)) {
          mView.err("服务器错误");
          return;
        }
        try {
          JsonObject obj = new JsonObject(response);
          if (obj.optInt("code") != 1) {
            mView.err(obj.optString("msg"));
          } else {
            // The address, prefix and timestamp are stored before upload runs, because upload
            // reads them.
            uploadUrl = obj.optString("uploadUrl");
            prefixUrl = obj.optString("prefixUrl");
            uploadDate = new Date();
            if (callback != null) {
              callback.upload();
            }
          }
        } catch (Exception e) {
          mView.err("服务器错误");
        }
      }

      @Override
      public void onFailure(int resultCode, String error) {
        mView.err("网络错误");
      }
    });
  }

  public interface IAssignmentOption {
    public void requestAssignmentInfoSuccess(List<BeanClassTestInfo> list);

    public void loading(String msg);

    public void err(String msg);

    public void saveAnswerSuccess();
  }

}
