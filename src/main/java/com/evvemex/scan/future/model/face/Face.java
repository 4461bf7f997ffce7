/*
 * Plain data holder for one face, made of public fields. Gson's @SerializedName maps the JSON keys
 * face_rectangle and face_token onto camelCase fields, while landmark and attributes are read
 * under their own field names. Gender and ethnicity each arrive as a nested object that holds a
 * single string value. The androidx @Keep annotation on each class stops the shrinker from
 * removing or renaming these classes and fields.
 */
package com.evvemex.scan.future.model.face;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Informations of face
 */
@Keep
public class Face {
    public static final String ETHNICITY_ASIAN = "ASIAN";
    public static final String ETHNICITY_WHITE = "WHITE";
    public static final String ETHNICITY_BLACK = "BLACK";
    public static final String GENDER_MALE = "Male";
    public static final String GENDER_FEMALE = "Female";
    @SerializedName("face_rectangle")
    public Rect faceRect;
    public Landmark landmark;
    
    public AttributesBean attributes;
    @SerializedName("face_token")
    public String faceToken;
    
    /**
     * Gender and ethnicity are objects rather than flat strings, so callers read
     * attributes.gender.value and attributes.ethnicity.value.
     */
    @Keep
    public static class AttributesBean {
        public GenderBean gender;
        public EthnicityBean ethnicity;
        
        @Keep
        public static class GenderBean {
            public String value;
        }
        
        @Keep
        public static class EthnicityBean {
            public String value;
        }
    }
}
