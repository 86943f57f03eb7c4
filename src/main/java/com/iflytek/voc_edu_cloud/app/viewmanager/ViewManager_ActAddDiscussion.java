/*
 * Runs the add-discussion screen: a title, a content editor with inline images and an optional
 * plate chooser. Images live in the content as img tags. A TextWatcher counts each tag as one
 * character against a 300 limit, and replaceImage draws the tags as ImageSpans while keeping
 * imagePaths and mapImages matched to the tags still present. saveDiscussion checks the title and
 * content, then shows a loading popup. It either hands the images to ManagerAddDiscussion or calls
 * uploadSuccess directly. The callbacks uploadSuccess, addDiscussionSuccess and err then continue
 * or end the flow.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.voc_edu_cloud.app.manager.ManagerAddDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionPlate;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.voc_edu_cloud.view.PpwSaveSignLoading;
import com.iflytek.voc_edu_cloud.view.PpwSelectPhoto;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewManager_ActAddDiscussion extends BaseViewManager implements OnClickListener, ManagerAddDiscussion.IAddDisscussionOperation {
    /** 主题标题 */
    private EditText etTitle;
    /** 主题内容 */
    private EditText etContent;
    /** 提示 */
    private TextView contentTips;
    /** 添加图片 */
    private ImageView addImage;
    /** 板块名称 */
    private TextView plateName;
    /** 指示板块折叠的箭头 */
    private ImageView nextImage;
    /** 板块层 */
    private LinearLayout platesLL;
    /** 选择板块 */
    private View selectPlate;
    /** 文字板块 */
    private List<TextView> textPlates = new ArrayList<TextView>();
    /** 选择的图片 */
    private List<String> imagePaths = new ArrayList<String>();
    /** 图片 */
    private HashMap<String, Bitmap> mapImages = new HashMap<String, Bitmap>();
    /** 插入图片的占位标签 */
    private final String imagePlace = "<img src='[path]'/>";
    /** 匹配图片标签 */
    private Pattern parrtrn = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
    /** 板块 */
    private List<BeanDiscussionPlate> plates;
    /** 板块 */
    private String plateId;
    /** cell */
    private String cellId;
    /**
     * Normal text colour for plate entries. colorSelected marks the chosen entry.
     */
    private int color;
    private int colorSelected;
    /**
     * Pixel text size taken from plateName in initView. It is applied with COMPLEX_UNIT_PX so the
     * generated entries match.
     */
    private float fontSize;
    /**
     * Popup shown while saving. Dismissing it cancels the save through the manager.
     */
    private PpwSaveSignLoading loading;
    private ManagerAddDiscussion mManager;
    /**
     * Characters after the cursor, captured before each edit, so the cursor can be put back the
     * same distance from the end. Example: in abcdef with the cursor after c this is 3. Inserting
     * X makes the length 7, and 7 minus 3 places the cursor at 4, right after X.
     */
    private int leftWordCount = 0;

    /**
     * A null plates list means the id passed in is a cell id, not a plate id (see initView). The
     * colours and the manager are set before initView because the plate entries use them.
     */
    public ViewManager_ActAddDiscussion(Context context, List<BeanDiscussionPlate> plates, String plateId) {
        this.mContext = context;
        this.plates = plates;
        this.plateId = plateId;
        color = mContext.getResources().getColor(R.color.font_color);
        colorSelected = mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor);
        this.mManager = new ManagerAddDiscussion(this);
        initView();
        initEvent();
    }

    public void initView() {
        this.etTitle = actFindEditextById(R.id.add_discussion_title);
        this.etContent = actFindEditextById(R.id.add_discussion_content);
        this.contentTips = actFindTextViewById(R.id.add_discussion_content_tips);
        this.addImage = actFindImageViewById(R.id.add_discussion_image);
        this.plateName = actFindTextViewById(R.id.add_discussion_plate_name);
        this.nextImage = actFindImageViewById(R.id.add_discussion_select_image);
        this.platesLL = (LinearLayout) actFindViewByID(R.id.add_discussion_plates);
        this.selectPlate = actFindViewByID(R.id.add_discussion_select_plate);
        // Read before initPlates, which applies it to every entry.
        fontSize = plateName.getTextSize();
        if (plates != null) {
            initPlates();
        } else {
            // Without plates the incoming id becomes cellId and plateId becomes empty.
            // uploadSuccess then sends an empty plate id together with the cell id.
            cellId = plateId;
            plateId = "";
            selectPlate.setVisibility(View.GONE);
            platesLL.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list with a divider above and after each entry. textPlates is filled in the
     * same order as plates, which selectPlate relies on when it matches by index. plates must be
     * non-empty because of get(0). Example: with A (id 1) and B (id 2) and plateId 2, B is chosen.
     * With no matching id, A is chosen.
     */
    private void initPlates() {
        this.platesLL.removeAllViews();
        this.platesLL.addView(getLine());
        BeanDiscussionPlate selectedPlate = plates.get(0);
        for (final BeanDiscussionPlate plate : this.plates) {
            final TextView plateText = getText(plate.getTitle());
            textPlates.add(plateText);
            if (plate.getId().equals(this.plateId)) {
                selectedPlate = plate;
            }
            plateText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectPlate(plate);
                    // selectPlate collapses the list, so the arrow is rotated back to closed.
                    setNextImage(false);
                }
            });
            this.platesLL.addView(plateText);
            this.platesLL.addView(getLine());
        }
        selectPlate(selectedPlate);
    }

    /**
     * Full-width divider one pixel high.
     */
    private View getLine() {
        View line = new View(mContext);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lp);
        line.setBackgroundResource(R.color.frg_account_item_hr);
        return line;
    }

    /**
     * Padding and layout params are copied from contentTips, so each entry lines up with that hint
     * text.
     */
    private TextView getText(String title) {
        TextView plateText = new TextView(mContext);
        plateText.setText(title);
        plateText.setTextColor(color);
        plateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        plateText.setPadding(contentTips.getPaddingLeft(), contentTips.getPaddingTop(), contentTips.getPaddingRight(), contentTips.getPaddingBottom());
        plateText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(contentTips.getLayoutParams());
        plateText.setLayoutParams(lp);

        return plateText;
    }

    /**
     * Matches by reference, so plate must come from the plates list. Every entry is reset to color
     * and only the matching index gets colorSelected. The list is then collapsed.
     */
    private void selectPlate(BeanDiscussionPlate plate) {
        this.plateId = plate.getId();
        this.plateName.setText(plate.getTitle());
        for (int j = 0; j < this.plates.size(); j++) {
            this.textPlates.get(j).setTextColor(color);
            if (plate == this.plates.get(j)) {
                this.textPlates.get(j).setTextColor(colorSelected);
            }
        }
        platesLL.setVisibility(View.GONE);
    }

    public void initEvent() {
        this.selectPlate.setOnClickListener(this);
        this.addImage.setOnClickListener(this);
        this.etContent.addTextChangedListener(new TextWatcher() {
            // Last content that fit within MAX. afterTextChanged restores it when an edit goes
            // over the limit.
            private String lastString;
            private final int MAX = 300;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint is updated only while within the limit. Example: 290 counted characters
                // shows 10 left.
                int total = getStringLength(s.toString());
                if (total <= MAX) {
                    this.lastString = s.toString();
                    contentTips.setText(String.format("还可输入%d字", MAX - total));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Measured before the edit, so the distance from the cursor to the end still
                // reflects the old text.
                leftWordCount = s.length() - etContent.getSelectionEnd();
                if (leftWordCount < 0) {
                    leftWordCount = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit over the limit is reverted by setText(lastString). That call runs this
                // watcher again with text that fits.
                if (getStringLength(s.toString()) > MAX) {
                    etContent.setText(this.lastString);
                } else {
                    // The watcher is detached while replaceImage may call setText, so the rebuild
                    // does not recurse into this callback. It is reattached before the cursor is
                    // restored.
                    etContent.removeTextChangedListener(this);
                    replaceImage(s.toString());
                    etContent.addTextChangedListener(this);
                    // Math.max keeps the index from going negative when the text has shrunk below
                    // the saved tail length.
                    etContent.setSelection(Math.max(0, s.length() - leftWordCount));
                }
            }
        });
    }

    /** 计算字数，每个图片标签按一个字计算 */
    private int getStringLength(String str) {
        // Each whole img tag becomes one character before measuring. Example: hi followed by one
        // tag counts as 3.
        return str.replaceAll(parrtrn.pattern(), "1").length();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_discussion_image:
            selectImage();
            break;

        case R.id.add_discussion_select_plate:
            showPlates();
            break;

        default:
            break;
        }
    }

    private void selectImage() {
        // The limit is checked against imagePaths, which holds only the tags still in the content,
        // so deleting a tag frees a slot.
        if (imagePaths.size() >= 9) {
            ToastUtil.showShort(mContext, "最多只能添加9张图片");
        } else {
            // The keyboard is closed before the photo picker opens at the bottom.
            ViewUtil.closeInputMethod(mContext, this.addImage.getWindowToken());
            PpwSelectPhoto selectPhoto = new PpwSelectPhoto(mContext);
            selectPhoto.showAtLocation(addImage, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Inserts the placeholder tag at the cursor. The watcher then counts it, reverts the insert if
     * the total passes 300, and otherwise turns it into an image span.
     */
    public void addImage(final String url) {
        String imagePath = this.imagePlace.replace("[path]", url);
        this.etContent.getEditableText().insert(etContent.getSelectionEnd(), imagePath);
    }

    private void showPlates() {
        // Toggles the plate list and turns the arrow to match.
        boolean show = View.GONE == platesLL.getVisibility();
        platesLL.setVisibility(show ? View.VISIBLE : View.GONE);
        this.setNextImage(show);

    }

    /**
     * Rotates the arrow about its centre. fillAfter keeps the end angle, so opening leaves it at
     * 90 degrees and closing returns it to 0.
     */
    private void setNextImage(boolean show) {
        float from = show ? 0f : 90f;
        float to = show ? 90f : 0f;
        RotateAnimation anim = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        nextImage.startAnimation(anim);
    }

    /**
     * Each tag is scanned. A new path is recorded, compressed once through BitmapUtils and cached,
     * while a known path reuses its cached bitmap. A null bitmap leaves the tag as plain text.
     * Afterwards any path no longer in the content is dropped from both imagePaths and mapImages.
     */
    private void replaceImage(String content) {
        Matcher matcher = parrtrn.matcher(content);
        SpannableString mSpannableString = new SpannableString(content);
        List<String> urls = new ArrayList<String>();
        while (matcher.find()) {
            String path = matcher.group(1);
            urls.add(path);
            Bitmap bitmap = null;
            if (!imagePaths.contains(path)) {
                imagePaths.add(path);
                bitmap = BitmapUtils.compressBitmap(path, 50, 50);
                mapImages.put(path, bitmap);
            } else {
                bitmap = mapImages.get(path);
            }
            if (bitmap != null) {
                ImageSpan span = new ImageSpan(mContext, bitmap);
                mSpannableString.setSpan(span, matcher.start(), matcher.end(), 0);
            }
        }
        Iterator<String> iterator = imagePaths.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            if (!urls.contains(url)) {
                iterator.remove();
                mapImages.remove(url);
            }
        }
        // setText runs only when a tag exists, so plain text edits keep the existing Editable.
        // Each span covers the whole tag, so the tag shows as a single image.
        if (urls.size() > 0) {
            etContent.setText(mSpannableString);
        }
    }

    /**
     * The title is checked first, then the content, and the empty one gets a toast and focus. The
     * content sent keeps the raw img tags, because toString drops the spans.
     */
    public void saveDiscussion() {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.showShort(mContext, "请输入标题");
            this.etTitle.requestFocus();
        } else if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(mContext, "请输入内容");
            this.etContent.requestFocus();
        } else {
            this.loading = new PpwSaveSignLoading(mContext, "上传图片中...");
            loading.showAtLocation(etContent, Gravity.CENTER, 0, 0);
            // Dismissing the loading popup calls cancelSave on the manager.
            loading.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mManager.cancelSave();
                }
            });
            // uploadSuccess is the callback that continues the save. Without images it is called
            // directly with the content unchanged.
            if (imagePaths.size() > 0) {
                mManager.uploadImage(content, imagePaths);
            } else {
                uploadSuccess(content);
            }
        }
    }

    /**
     * loading exists only after a save has started, hence the null check.
     */
    private void closeLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Posts a MessageEvent keyed key_refesh_student_discussion_list on the default EventBus, then
     * leaves through onBackPressed. mContext must be an Activity.
     */
    @Override
    public void addDiscussionSuccess() {
        closeLoading();
        ToastUtil.showShort(mContext, "添加主题成功");
        MessageEvent event = new MessageEvent();
        event.setKey("key_refesh_student_discussion_list");
        EventBus.getDefault().post(event);
        ((Activity) mContext).onBackPressed();
    }

    /**
     * loading must already be set, which saveDiscussion does before either path reaches here. The
     * call sends the course id from Socket_key, plateId (empty in cell mode), cellId (null when
     * plates were given), the current title and the given content.
     */
    @Override
    public void uploadSuccess(String content) {
        this.loading.setText("保存主题中...");
        mManager.saveDisscussion(Socket_key.courseId, this.plateId, this.cellId, this.etTitle.getText().toString(), content);
    }

    /**
     * Closes the popup and shows the error text as a toast.
     */
    @Override
    public void err(String err) {
        closeLoading();
        ToastUtil.showShort(mContext, err);
    }
}
