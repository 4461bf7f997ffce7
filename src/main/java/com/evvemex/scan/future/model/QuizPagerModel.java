/*
 * Holds the two lists of the quiz tab: banners, each a plain quiz, and categories, each with its
 * own list of quizzes. All of them are read-only through getters.
 */
package com.evvemex.scan.future.model;

import java.util.List;

/**
 * Reply of /v1/list/quiz: the banners and the quizzes grouped by category.
 */
public class QuizPagerModel {
    private List<BannerBean> banner;
    private List<QuizBean> quiz;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<QuizBean> getQuiz() {
        return quiz;
    }

    public static class BannerBean extends QuizItem {
    }

    /**
     * One category: its name, whether it holds a new quiz, its quiz count and rating, and its
     * quizzes.
     */
    public static class QuizBean {
        private String type;
        private boolean is_new;
        private int count;
        private float star;
        private List<DataBean> data;

        public String getType() {
            return type;
        }

        /**
         * The getter name is built from the field name is_new, so it reads isIs_new.
         */
        public boolean isIs_new() {
            return is_new;
        }

        public int getCount() {
            return count;
        }

        public float getStar() {
            return star;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Adds nothing to QuizItem; each list still gets its own element type.
         */
        public static class DataBean extends QuizItem {
        }
    }
}
