/*
 * Holds 106 named facial points, each a public Point field that stays null unless the input
 * supplies it. The only constructor takes an org.json JSONObject and, for each field, looks up a
 * key spelled exactly like that field's name using optJSONObject. When the lookup yields a nested
 * object, it builds a Point from it; otherwise the field is left null. Each lookup is independent
 * of the others, so their order has no effect on the result.
 */
package com.evvemex.scan.future.model.face;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class Landmark {
    /**
     * Sixteen left-side outline points, numbered 1 to 16. Each one may be null independently, so
     * code that walks the outline must check every point.
     */
    public Point contour_left1;
    public Point contour_left2;
    public Point contour_left3;
    public Point contour_left4;
    public Point contour_left5;
    public Point contour_left6;
    public Point contour_left7;
    public Point contour_left8;
    public Point contour_left9;
    public Point contour_left10;
    public Point contour_left11;
    public Point contour_left12;
    public Point contour_left13;
    public Point contour_left14;
    public Point contour_left15;
    public Point contour_left16;
    
    /**
     * Single outline point that sits between the left and right contour runs.
     */
    public Point contour_chin;
    
    /**
     * Right-side outline points 1 to 16. Together with the left run and the chin, they make 33
     * outline fields.
     */
    public Point contour_right1;
    public Point contour_right2;
    public Point contour_right3;
    public Point contour_right4;
    public Point contour_right5;
    public Point contour_right6;
    public Point contour_right7;
    public Point contour_right8;
    public Point contour_right9;
    public Point contour_right10;
    public Point contour_right11;
    public Point contour_right12;
    public Point contour_right13;
    public Point contour_right14;
    public Point contour_right15;
    public Point contour_right16;
    
    /**
     * Nine left-eyebrow points. The upper and lower right corners are two separate fields,
     * left_eyebrow_upper_right_corner and left_eyebrow_lower_right_corner.
     */
    public Point left_eyebrow_left_corner;
    public Point left_eyebrow_upper_left_quarter;
    public Point left_eyebrow_upper_middle;
    public Point left_eyebrow_upper_right_quarter;
    public Point left_eyebrow_upper_right_corner;
    public Point left_eyebrow_lower_left_quarter;
    public Point left_eyebrow_lower_middle;
    public Point left_eyebrow_lower_right_quarter;
    public Point left_eyebrow_lower_right_corner;
    
    /**
     * Nine right-eyebrow points whose names do not mirror the left eyebrow. There is a single
     * right_eyebrow_right_corner and a right_eyebrow_lower_left_corner, so the two brows cannot be
     * paired point by point just by swapping the prefix.
     */
    public Point right_eyebrow_upper_left_corner;
    public Point right_eyebrow_upper_left_quarter;
    public Point right_eyebrow_upper_middle;
    public Point right_eyebrow_upper_right_quarter;
    public Point right_eyebrow_right_corner;
    public Point right_eyebrow_lower_left_corner;
    public Point right_eyebrow_lower_left_quarter;
    public Point right_eyebrow_lower_middle;
    public Point right_eyebrow_lower_right_quarter;
    
    /**
     * Fifteen nose points: three bridge points, the tip, five contour points on each side, and one
     * middle contour point.
     */
    public Point nose_bridge1;
    public Point nose_bridge2;
    public Point nose_bridge3;
    public Point nose_tip;
    public Point nose_left_contour1;
    public Point nose_left_contour2;
    public Point nose_left_contour3;
    public Point nose_left_contour4;
    public Point nose_left_contour5;
    public Point nose_middle_contour;
    public Point nose_right_contour1;
    public Point nose_right_contour2;
    public Point nose_right_contour3;
    public Point nose_right_contour4;
    public Point nose_right_contour5;
    
    /**
     * Ten left-eye points. The first eight go round the eye in order: corner, upper quarter, top,
     * upper quarter, corner, lower quarter, bottom, lower quarter. Joined in field order, those
     * eight form a closed loop; the pupil and center come after them.
     */
    public Point left_eye_left_corner;
    public Point left_eye_upper_left_quarter;
    public Point left_eye_top;
    public Point left_eye_upper_right_quarter;
    public Point left_eye_right_corner;
    public Point left_eye_lower_right_quarter;
    public Point left_eye_bottom;
    public Point left_eye_lower_left_quarter;
    public Point left_eye_pupil;
    public Point left_eye_center;
    
    /**
     * The same ten suffixes as the left eye under the right_eye prefix, in the same loop order.
     */
    public Point right_eye_left_corner;
    public Point right_eye_upper_left_quarter;
    public Point right_eye_top;
    public Point right_eye_upper_right_quarter;
    public Point right_eye_right_corner;
    public Point right_eye_lower_right_quarter;
    public Point right_eye_bottom;
    public Point right_eye_lower_left_quarter;
    public Point right_eye_pupil;
    public Point right_eye_center;
    
    /**
     * Twenty mouth points: both corners, four contour points on each side of the upper lip, three
     * on each side of the lower lip, and a top and bottom point for each lip.
     */
    public Point mouth_left_corner;
    public Point mouth_upper_lip_left_contour1;
    public Point mouth_upper_lip_left_contour2;
    public Point mouth_upper_lip_left_contour3;
    public Point mouth_upper_lip_left_contour4;
    public Point mouth_right_corner;
    public Point mouth_upper_lip_right_contour1;
    public Point mouth_upper_lip_right_contour2;
    public Point mouth_upper_lip_right_contour3;
    public Point mouth_upper_lip_right_contour4;
    public Point mouth_upper_lip_top;
    public Point mouth_upper_lip_bottom;
    public Point mouth_lower_lip_right_contour1;
    public Point mouth_lower_lip_right_contour2;
    public Point mouth_lower_lip_right_contour3;
    public Point mouth_lower_lip_left_contour1;
    public Point mouth_lower_lip_left_contour2;
    public Point mouth_lower_lip_left_contour3;
    public Point mouth_lower_lip_top;
    public Point mouth_lower_lip_bottom;
    
    /**
     * Builds the landmark set from a JSON object whose keys are the field names. jsonObject must
     * not be null, because the first optJSONObject call would then throw NullPointerException. A
     * missing key, a JSON null, or a value that is not an object makes optJSONObject return null,
     * so that field stays null and no exception is raised. For example, input {"nose_tip": {...}}
     * sets only nose_tip and leaves the other 105 fields null. Extra keys are ignored. Declaring
     * this constructor also means the class has no no-argument constructor.
     */
    public Landmark(JSONObject jsonObject) {
        // One local variable is reused for every lookup. Each block reassigns it before the null
        // test, so an object read for one key can never leak into the next field.
        JSONObject pointObject = jsonObject.optJSONObject("contour_left1");
        // This test covers both a missing key and a value of the wrong type; for example,
        // "contour_left1": 5 gives null here and the field stays unset.
        if (pointObject != null) {
            // The nested object is handed straight to Point; no coordinate checks happen in this
            // class.
            contour_left1 = new Point(pointObject);
        }
        // Every block below repeats this pattern. The string literal, not the field name, decides
        // which key is read, so renaming a field without changing its literal keeps reading the
        // old key.
        pointObject = jsonObject.optJSONObject("contour_left2");
        if (pointObject != null) {
            contour_left2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left3");
        if (pointObject != null) {
            contour_left3 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left4");
        if (pointObject != null) {
            contour_left4 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left5");
        if (pointObject != null) {
            contour_left5 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left6");
        if (pointObject != null) {
            contour_left6 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left7");
        if (pointObject != null) {
            contour_left7 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left8");
        if (pointObject != null) {
            contour_left8 = new Point(pointObject);
        }
        // The numbering continues to contour_left16. A gap in the input, such as a missing
        // contour_left9, leaves just that field null while later ones are still filled.
        pointObject = jsonObject.optJSONObject("contour_left9");
        if (pointObject != null) {
            contour_left9 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left10");
        if (pointObject != null) {
            contour_left10 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left11");
        if (pointObject != null) {
            contour_left11 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left12");
        if (pointObject != null) {
            contour_left12 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left13");
        if (pointObject != null) {
            contour_left13 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left14");
        if (pointObject != null) {
            contour_left14 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_left15");
        if (pointObject != null) {
            contour_left15 = new Point(pointObject);
        }
        // The left run ends at 16; the next lookup is the chin, which has no number.
        pointObject = jsonObject.optJSONObject("contour_left16");
        if (pointObject != null) {
            contour_left16 = new Point(pointObject);
        }
        // The chin is looked up between the left and right runs, matching the order of the field
        // declarations.
        pointObject = jsonObject.optJSONObject("contour_chin");
        if (pointObject != null) {
            contour_chin = new Point(pointObject);
        }
        // Right outline lookups mirror the left ones, keys contour_right1 through contour_right16.
        pointObject = jsonObject.optJSONObject("contour_right1");
        if (pointObject != null) {
            contour_right1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right2");
        if (pointObject != null) {
            contour_right2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right3");
        if (pointObject != null) {
            contour_right3 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right4");
        if (pointObject != null) {
            contour_right4 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right5");
        if (pointObject != null) {
            contour_right5 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right6");
        if (pointObject != null) {
            contour_right6 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right7");
        if (pointObject != null) {
            contour_right7 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right8");
        if (pointObject != null) {
            contour_right8 = new Point(pointObject);
        }
        // A malformed contour_right9 does not stop contour_right10 from being read, because no
        // block depends on an earlier one.
        pointObject = jsonObject.optJSONObject("contour_right9");
        if (pointObject != null) {
            contour_right9 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right10");
        if (pointObject != null) {
            contour_right10 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right11");
        if (pointObject != null) {
            contour_right11 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right12");
        if (pointObject != null) {
            contour_right12 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right13");
        if (pointObject != null) {
            contour_right13 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right14");
        if (pointObject != null) {
            contour_right14 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("contour_right15");
        if (pointObject != null) {
            contour_right15 = new Point(pointObject);
        }
        // After this block, all 33 outline fields have been attempted.
        pointObject = jsonObject.optJSONObject("contour_right16");
        if (pointObject != null) {
            contour_right16 = new Point(pointObject);
        }
        // Left eyebrow lookups: nine keys, read in declaration order.
        pointObject = jsonObject.optJSONObject("left_eyebrow_left_corner");
        if (pointObject != null) {
            left_eyebrow_left_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eyebrow_upper_left_quarter");
        if (pointObject != null) {
            left_eyebrow_upper_left_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eyebrow_upper_middle");
        if (pointObject != null) {
            left_eyebrow_upper_middle = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eyebrow_upper_right_quarter");
        if (pointObject != null) {
            left_eyebrow_upper_right_quarter = new Point(pointObject);
        }
        // The key read here is left_eyebrow_upper_right_corner; input that spells this corner any
        // other way leaves the field null.
        pointObject = jsonObject.optJSONObject("left_eyebrow_upper_right_corner");
        if (pointObject != null) {
            left_eyebrow_upper_right_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eyebrow_lower_left_quarter");
        if (pointObject != null) {
            left_eyebrow_lower_left_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eyebrow_lower_middle");
        if (pointObject != null) {
            left_eyebrow_lower_middle = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eyebrow_lower_right_quarter");
        if (pointObject != null) {
            left_eyebrow_lower_right_quarter = new Point(pointObject);
        }
        // left_eyebrow_lower_right_corner closes the left eyebrow group.
        pointObject = jsonObject.optJSONObject("left_eyebrow_lower_right_corner");
        if (pointObject != null) {
            left_eyebrow_lower_right_corner = new Point(pointObject);
        }
        // Right eyebrow keys are read exactly as declared, including the differently named
        // corners, so input must use these spellings.
        pointObject = jsonObject.optJSONObject("right_eyebrow_upper_left_corner");
        if (pointObject != null) {
            right_eyebrow_upper_left_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eyebrow_upper_left_quarter");
        if (pointObject != null) {
            right_eyebrow_upper_left_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eyebrow_upper_middle");
        if (pointObject != null) {
            right_eyebrow_upper_middle = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eyebrow_upper_right_quarter");
        if (pointObject != null) {
            right_eyebrow_upper_right_quarter = new Point(pointObject);
        }
        // This corner key has no upper or lower qualifier, unlike the left eyebrow's right
        // corners.
        pointObject = jsonObject.optJSONObject("right_eyebrow_right_corner");
        if (pointObject != null) {
            right_eyebrow_right_corner = new Point(pointObject);
        }
        // The lower edge of the right brow starts from right_eyebrow_lower_left_corner, so the two
        // brows expose different sets of corners.
        pointObject = jsonObject.optJSONObject("right_eyebrow_lower_left_corner");
        if (pointObject != null) {
            right_eyebrow_lower_left_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eyebrow_lower_left_quarter");
        if (pointObject != null) {
            right_eyebrow_lower_left_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eyebrow_lower_middle");
        if (pointObject != null) {
            right_eyebrow_lower_middle = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eyebrow_lower_right_quarter");
        if (pointObject != null) {
            right_eyebrow_lower_right_quarter = new Point(pointObject);
        }
        // Nose lookups begin with the three bridge points, then the tip.
        pointObject = jsonObject.optJSONObject("nose_bridge1");
        if (pointObject != null) {
            nose_bridge1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_bridge2");
        if (pointObject != null) {
            nose_bridge2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_bridge3");
        if (pointObject != null) {
            nose_bridge3 = new Point(pointObject);
        }
        // nose_tip is a single key with no numbered siblings.
        pointObject = jsonObject.optJSONObject("nose_tip");
        if (pointObject != null) {
            nose_tip = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_left_contour1");
        if (pointObject != null) {
            nose_left_contour1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_left_contour2");
        if (pointObject != null) {
            nose_left_contour2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_left_contour3");
        if (pointObject != null) {
            nose_left_contour3 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_left_contour4");
        if (pointObject != null) {
            nose_left_contour4 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_left_contour5");
        if (pointObject != null) {
            nose_left_contour5 = new Point(pointObject);
        }
        // nose_middle_contour comes between the left and right nose contour runs, in both field
        // order and lookup order.
        pointObject = jsonObject.optJSONObject("nose_middle_contour");
        if (pointObject != null) {
            nose_middle_contour = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_right_contour1");
        if (pointObject != null) {
            nose_right_contour1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_right_contour2");
        if (pointObject != null) {
            nose_right_contour2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_right_contour3");
        if (pointObject != null) {
            nose_right_contour3 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("nose_right_contour4");
        if (pointObject != null) {
            nose_right_contour4 = new Point(pointObject);
        }
        // nose_right_contour5 completes the fifteen nose fields.
        pointObject = jsonObject.optJSONObject("nose_right_contour5");
        if (pointObject != null) {
            nose_right_contour5 = new Point(pointObject);
        }
        // Left eye lookups follow the loop order of the fields, then the pupil and the center.
        pointObject = jsonObject.optJSONObject("left_eye_left_corner");
        if (pointObject != null) {
            left_eye_left_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_upper_left_quarter");
        if (pointObject != null) {
            left_eye_upper_left_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_top");
        if (pointObject != null) {
            left_eye_top = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_upper_right_quarter");
        if (pointObject != null) {
            left_eye_upper_right_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_right_corner");
        if (pointObject != null) {
            left_eye_right_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_lower_right_quarter");
        if (pointObject != null) {
            left_eye_lower_right_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_bottom");
        if (pointObject != null) {
            left_eye_bottom = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_lower_left_quarter");
        if (pointObject != null) {
            left_eye_lower_left_quarter = new Point(pointObject);
        }
        // The pupil and the center are separate keys; either can be present without the other.
        pointObject = jsonObject.optJSONObject("left_eye_pupil");
        if (pointObject != null) {
            left_eye_pupil = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("left_eye_center");
        if (pointObject != null) {
            left_eye_center = new Point(pointObject);
        }
        // Right eye lookups repeat the left eye's ten suffixes under the right_eye prefix.
        pointObject = jsonObject.optJSONObject("right_eye_left_corner");
        if (pointObject != null) {
            right_eye_left_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_upper_left_quarter");
        if (pointObject != null) {
            right_eye_upper_left_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_top");
        if (pointObject != null) {
            right_eye_top = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_upper_right_quarter");
        if (pointObject != null) {
            right_eye_upper_right_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_right_corner");
        if (pointObject != null) {
            right_eye_right_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_lower_right_quarter");
        if (pointObject != null) {
            right_eye_lower_right_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_bottom");
        if (pointObject != null) {
            right_eye_bottom = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_lower_left_quarter");
        if (pointObject != null) {
            right_eye_lower_left_quarter = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("right_eye_pupil");
        if (pointObject != null) {
            right_eye_pupil = new Point(pointObject);
        }
        // right_eye_center is the last eye key; after it, all twenty eye fields have been
        // attempted.
        pointObject = jsonObject.optJSONObject("right_eye_center");
        if (pointObject != null) {
            right_eye_center = new Point(pointObject);
        }
        // Mouth lookups start with the left corner, then points 1 to 4 of the upper lip's left
        // contour.
        pointObject = jsonObject.optJSONObject("mouth_left_corner");
        if (pointObject != null) {
            mouth_left_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_left_contour1");
        if (pointObject != null) {
            mouth_upper_lip_left_contour1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_left_contour2");
        if (pointObject != null) {
            mouth_upper_lip_left_contour2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_left_contour3");
        if (pointObject != null) {
            mouth_upper_lip_left_contour3 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_left_contour4");
        if (pointObject != null) {
            mouth_upper_lip_left_contour4 = new Point(pointObject);
        }
        // The right corner is read after the upper lip's left contour and before its right
        // contour, matching field order.
        pointObject = jsonObject.optJSONObject("mouth_right_corner");
        if (pointObject != null) {
            mouth_right_corner = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_right_contour1");
        if (pointObject != null) {
            mouth_upper_lip_right_contour1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_right_contour2");
        if (pointObject != null) {
            mouth_upper_lip_right_contour2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_right_contour3");
        if (pointObject != null) {
            mouth_upper_lip_right_contour3 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_right_contour4");
        if (pointObject != null) {
            mouth_upper_lip_right_contour4 = new Point(pointObject);
        }
        // The upper lip's top and bottom points are separate keys from its contour runs.
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_top");
        if (pointObject != null) {
            mouth_upper_lip_top = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_upper_lip_bottom");
        if (pointObject != null) {
            mouth_upper_lip_bottom = new Point(pointObject);
        }
        // Lower lip contours have three points per side, and the right side is read before the
        // left, which is the reverse of the upper lip.
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_right_contour1");
        if (pointObject != null) {
            mouth_lower_lip_right_contour1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_right_contour2");
        if (pointObject != null) {
            mouth_lower_lip_right_contour2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_right_contour3");
        if (pointObject != null) {
            mouth_lower_lip_right_contour3 = new Point(pointObject);
        }
        // Points 1 to 3 of the lower lip's left contour close the lower lip's sides.
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_left_contour1");
        if (pointObject != null) {
            mouth_lower_lip_left_contour1 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_left_contour2");
        if (pointObject != null) {
            mouth_lower_lip_left_contour2 = new Point(pointObject);
        }
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_left_contour3");
        if (pointObject != null) {
            mouth_lower_lip_left_contour3 = new Point(pointObject);
        }
        // The lower lip's top is read separately from its bottom, just below.
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_top");
        if (pointObject != null) {
            mouth_lower_lip_top = new Point(pointObject);
        }
        // This is the last lookup. Once it returns, each field holds a Point or null, and the
        // constructor makes no further changes.
        pointObject = jsonObject.optJSONObject("mouth_lower_lip_bottom");
        if (pointObject != null) {
            mouth_lower_lip_bottom = new Point(pointObject);
        }
    }
}
