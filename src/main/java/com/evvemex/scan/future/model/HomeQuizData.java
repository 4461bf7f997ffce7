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

    public static class QuizBean {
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
}
