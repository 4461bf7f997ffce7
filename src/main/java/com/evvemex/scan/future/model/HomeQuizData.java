/*
 * Has no setters; quiz is filled only by whatever maps the reply onto the field, and is null until
 * then.
 */
package com.evvemex.scan.future.model;

import java.util.List;

/**
 * Reply of /v1/list/home: the quizzes shown in the home tab's row.
 */
public class HomeQuizData {
    private List<QuizBean> quiz;

    public List<QuizBean> getQuiz() {
        return quiz;
    }

    public static class QuizBean extends QuizItem {
    }
}
