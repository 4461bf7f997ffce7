/*
 * Holds face reading results as five lists of text, one each for career, family, marriage,
 * overview and wealth, with plain getters and setters. @Keep keeps the class and its members
 * through code shrinking.
 */
package com.evvemex.scan.future.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FaceResultModel {

    /**
     * Each list stays null until its setter runs; getters return the stored list itself, so
     * changes through it show in this object.
     */
    private List<String> Career;
    private List<String> Family;
    private List<String> Marriage;
    private List<String> Overview;
    private List<String> Wealth;

    public void setCareer(List<String> Career) {
        this.Career = Career;
    }

    public void setFamily(List<String> Family) {
        this.Family = Family;
    }

    public void setMarriage(List<String> Marriage) {
        this.Marriage = Marriage;
    }

    public void setOverview(List<String> Overview) {
        this.Overview = Overview;
    }

    public void setWealth(List<String> Wealth) {
        this.Wealth = Wealth;
    }

    public List<String> getCareer() {
        return Career;
    }

    public List<String> getFamily() {
        return Family;
    }

    public List<String> getMarriage() {
        return Marriage;
    }

    public List<String> getOverview() {
        return Overview;
    }

    public List<String> getWealth() {
        return Wealth;
    }
}
