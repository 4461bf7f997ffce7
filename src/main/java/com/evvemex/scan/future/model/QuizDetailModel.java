/*
 * A read-only holder for a quiz's detail: three lists with getters, plus nested types for a
 * question with its choices, a result and a related quiz. Field names follow the reply's keys as
 * written, such as relate_item, and carry no annotations.
 */
package com.evvemex.scan.future.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v1/list/quiz-detail: a quiz's questions, its possible results and related quizzes.
 */
public class QuizDetailModel {
    /**
     * Each list is null when its key is absent from the reply.
     */
    private List<QuestionsBean> questions;
    private List<ResultsBean> results;
    private List<RelateItemBean> relate_item;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public List<RelateItemBean> getRelate_item() {
        return relate_item;
    }

    /**
     * A question with an optional picture; its choices carry a title, and a picture when they are
     * image answers.
     */
    public static class QuestionsBean {
        private String question;
        private String image;
        private List<ChoicesBean> choices;

        public String getQuestion() {
            return question;
        }

        public String getImage() {
            return image;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        public static class ChoicesBean {
            private String title;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }
    }

    /**
     * Serializable, so a chosen result can travel in an Intent or a Bundle to another screen.
     */
    public static class ResultsBean implements Serializable {
        private String title;
        private String description;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Related quizzes have QuizItem's fields, so they can be shown with the same views as the
     * other quiz lists.
     */
    public static class RelateItemBean extends QuizItem {
    }
}
