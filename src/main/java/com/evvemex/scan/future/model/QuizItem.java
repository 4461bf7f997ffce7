/*
 * Holds the fields common to every quiz-list entry, read through getters. It is Serializable so a
 * quiz can be passed between screens. A missing number stays 0 and a missing string stays null.
 */
package com.evvemex.scan.future.model;

import java.io.Serializable;

/**
 * One quiz as the quiz lists give it (home row, banners, a category's quizzes, related quizzes).
 */
public class QuizItem implements Serializable {
    private int id;
    private String topic;
    private String create_time;
    private String image;
    private float star;

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }

    public float getStar() {
        return star;
    }
}
