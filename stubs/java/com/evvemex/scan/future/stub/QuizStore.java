/*
 * Parses quizzes.json once when built and answers the home, pager and detail requests from that
 * one object. Each request looks quizzes up by id with find, cuts them down to summary fields and
 * passes them through withUrls, whose deep copies keep the parsed data unchanged between calls.
 * pager recomputes each category's count and mean star after every quiz it adds, so the last pass
 * leaves the totals.
 */
package com.evvemex.scan.future.stub;

import com.evvemex.scan.future.config.ApiConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's quizzes, read from quizzes.json beside this class, in the shapes of
 * model.HomeQuizData, QuizPagerModel and QuizDetailModel. Picture names become URLs of the
 * stand-in's /img/ pictures.
 */
final class QuizStore {
    private final JsonObject data;

    QuizStore() {
        data = JsonParser.parseReader(new InputStreamReader(
                QuizStore.class.getResourceAsStream("quizzes.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject home() {
        JsonObject home = new JsonObject();
        home.add("quiz", summaries(data.getAsJsonArray("home")));
        return home;
    }

    /** Banners, then one entry per category in the order the categories first appear. */
    JsonObject pager() {
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("quizzes")) {
            JsonObject quiz = element.getAsJsonObject();
            JsonObject category = categories.computeIfAbsent(quiz.get("type").getAsString(), type -> {
                JsonObject created = new JsonObject();
                created.addProperty("type", type);
                created.addProperty("is_new", false);
                created.add("data", new JsonArray());
                return created;
            });
            JsonArray list = category.getAsJsonArray("data");
            list.add(summary(quiz));
            category.addProperty("is_new", category.get("is_new").getAsBoolean() || quiz.get("is_new").getAsBoolean());
            category.addProperty("count", list.size());
            float stars = 0;
            for (JsonElement item : list) {
                stars += item.getAsJsonObject().get("star").getAsFloat();
            }
            category.addProperty("star", stars / list.size());
        }
        JsonObject pager = new JsonObject();
        pager.add("banner", summaries(data.getAsJsonArray("banners")));
        JsonArray quiz = new JsonArray();
        categories.values().forEach(quiz::add);
        pager.add("quiz", quiz);
        return pager;
    }

    /** The quiz's questions and results, and up to three other quizzes, its category's first. */
    JsonObject detail(int id) throws BackendStub.ApiError {
        JsonObject quiz = find(id);
        if (quiz == null) {
            throw new BackendStub.ApiError(404, "no quiz " + id);
        }
        JsonObject detail = new JsonObject();
        detail.add("questions", withUrls(quiz.get("questions")));
        detail.add("results", withUrls(quiz.get("results")));
        JsonArray related = new JsonArray();
        for (boolean sameType : new boolean[]{true, false}) {
            for (JsonElement element : data.getAsJsonArray("quizzes")) {
                JsonObject other = element.getAsJsonObject();
                if (other != quiz && related.size() < 3 && sameType == other.get("type").equals(quiz.get("type"))) {
                    related.add(summary(other));
                }
            }
        }
        detail.add("relate_item", related);
        return detail;
    }

    private JsonObject find(int id) {
        for (JsonElement element : data.getAsJsonArray("quizzes")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray summaries(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(summary(find(id.getAsInt())));
        }
        return list;
    }

    private JsonElement summary(JsonObject quiz) {
        JsonObject summary = new JsonObject();
        for (String name : new String[]{"id", "topic", "create_time", "image", "star"}) {
            summary.add(name, quiz.get(name));
        }
        return withUrls(summary);
    }

    /** A copy whose non-empty "image" values are URLs of the stand-in's pictures. */
    private static JsonElement withUrls(JsonElement element) {
        JsonElement copy = element.deepCopy();
        if (copy.isJsonArray()) {
            JsonArray array = copy.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withUrls(array.get(i)));
            }
        } else if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : copy.getAsJsonObject().entrySet()) {
                if ("image".equals(entry.getKey()) && !entry.getValue().getAsString().isEmpty()) {
                    entry.setValue(new JsonPrimitive(ApiConfig.baseUrl + "img/" + entry.getValue().getAsString()));
                } else {
                    entry.setValue(withUrls(entry.getValue()));
                }
            }
        }
        return copy;
    }
}
