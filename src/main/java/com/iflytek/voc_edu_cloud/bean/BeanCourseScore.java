/*
 * Serializable score entry for one score type: how many items were completed out of all items, the
 * weight, the raw score and the weighted score. The counts and the weight are strings and the two
 * scores are doubles, so callers must parse the strings before doing any arithmetic; an unset
 * score reads as 0.0. All accessors are plain.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.io.Serializable;

public class BeanCourseScore implements Serializable {

    private static final long serialVersionUID = 1L;
    private String scoreType;
    private String completedCount;
    private double score;
    private String allCompleteCount;
    private String weight;
    private double weightScore;


    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(String completedCount) {
        this.completedCount = completedCount;
    }

    public String getAllCompleteCount() {
        return allCompleteCount;
    }

    public void setAllCompleteCount(String allCompleteCount) {
        this.allCompleteCount = allCompleteCount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getWeightScore() {
        return weightScore;
    }

    public void setWeightScore(double weightScore) {
        this.weightScore = weightScore;
    }

}
