package com.evvemex.scan.future.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's picture work, plain and without any face recognition: the face is placed
 * from the picture's size, the older and baby faces are the picture cropped to that face and
 * recoloured, and /img/ pictures are drawn from their names.
 */
final class FacePictures {
    private static final String[] ETHNICITIES = {"WHITE", "ASIAN", "BLACK"};

    /**
     * One face: a rectangle in the picture's upper middle, 106 landmarks inside it, attributes.
     * No face when that rectangle would be narrower than 48 pixels (a picture under 80 pixels on
     * its shorter side): too small to find a face in.
     */
    static Map<String, Object> detect(String key, byte[] bytes) throws BackendStub.ApiError {
        BufferedImage picture = read(bytes);
        // The face comes from the picture's size alone. Every readable picture of 80 pixels or
        // more on its shorter side gets exactly one face, whatever it shows, where a real detector
        // answers from the picture's content. For example, a 640 x 480 picture gives size 288 and
        // the rectangle top 44, left 176, width 288, height 345.
        int size = Math.min(picture.getWidth(), picture.getHeight()) * 3 / 5;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("image_id", key);
        if (size < 48) {
            result.put("faces", new Object[0]);
            return result;
        }
        Map<String, Integer> rect = new LinkedHashMap<>();
        rect.put("top", Math.max(0, picture.getHeight() * 9 / 20 - size * 3 / 5));
        rect.put("left", (picture.getWidth() - size) / 2);
        rect.put("width", size);
        rect.put("height", Math.min(size * 6 / 5, picture.getHeight()));

        Map<String, Object> face = new LinkedHashMap<>();
        face.put("face_rectangle", rect);
        // The 106 landmarks are one fixed template stretched over the rectangle. Their layout
        // relative to it is the same for every picture, not found from the features.
        face.put("landmark", landmarks(rect));
        // The token and attributes follow the picture's bytes: the same picture gets the same ones.
        int hash = Arrays.hashCode(bytes) & 0x7fffffff;
        face.put("face_token", Integer.toHexString(hash));
        Map<String, Object> attributes = new LinkedHashMap<>();
        // Gender and ethnicity come from the hash, not from the face, so any change to the file's
        // bytes can flip them. Ethnicity here is only ever one of the three values above.
        attributes.put("gender", value(hash % 2 == 0 ? "Male" : "Female"));
        attributes.put("ethnicity", value(ETHNICITIES[hash / 2 % ETHNICITIES.length]));
        face.put("attributes", attributes);
        result.put("faces", new Object[]{face});
        return result;
    }

    /** The face greyed, flattened and yellowed more for each type 0..2 (older each time). */
    static String age(byte[] bytes, String rectangle, int type) throws BackendStub.ApiError {
        BufferedImage face = crop(read(bytes), rectangle, 256);
        float level = (Math.max(0, Math.min(type, 2)) + 1) / 3f;
        // Ageing only recolours the cropped face and never changes its shape. Type 0 gives level
        // 1/3, that is grey about 0.27, contrast about 0.88 and tint about 0.07. Type 2 gives
        // level 1, that is grey 0.8, contrast 0.65 and tint 0.2. Other types are clamped into
        // 0..2.
        return recolour(face, level * 0.8f, 1 - level * 0.35f, new Color(120, 100, 70), level * 0.2f);
    }

    /**
     * The face shrunk and enlarged (softened), lightened and tinted by ethnicity 1..4 (White,
     * Asian, Black, Latin) and by type.
     */
    static String baby(byte[] bytes, String rectangle, int ethnicity, int type) throws BackendStub.ApiError {
        BufferedImage face = crop(read(bytes), rectangle, 48);
        // The baby face is not a generated face: it is this crop, softened by scaling it up from
        // 48 pixels to 256.
        BufferedImage soft = scaled(face, 256);
        Color[] tints = {new Color(255, 214, 200), new Color(250, 220, 170), new Color(150, 100, 70), new Color(215, 170, 130)};
        Color tint = tints[Math.floorMod(ethnicity - 1, tints.length)];
        float amount = 0.25f + Math.floorMod(type, 3) * 0.1f;
        return recolour(soft, 0.2f, 0.8f, tint, amount);
    }

    /** A 240 x 160 PNG coloured from its name, with a lighter disc. */
    static byte[] tile(String name) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        g.setColor(colour);
        g.fillRect(0, 0, 240, 160);
        g.setColor(colour.brighter());
        g.fillOval(70, 30, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Integer> point(Map<String, Integer> rect, double u, double v) {
        Map<String, Integer> point = new LinkedHashMap<>();
        point.put("x", rect.get("left") + (int) Math.round(u * rect.get("width")));
        point.put("y", rect.get("top") + (int) Math.round(v * rect.get("height")));
        return point;
    }

    private static Map<String, String> value(String value) {
        Map<String, String> holder = new LinkedHashMap<>();
        holder.put("value", value);
        return holder;
    }

    private static String[] numbered(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + (i + 1);
        }
        return names;
    }

    /** names placed on an ellipse around (cx, cy) from angle a0 in steps (degrees, y down). */
    private static void ring(Map<String, Object> marks, Map<String, Integer> rect, String[] names,
                             double cx, double cy, double rx, double ry, double a0, double step) {
        for (int i = 0; i < names.length; i++) {
            double a = Math.toRadians(a0 + i * step);
            marks.put(names[i], point(rect, cx + rx * Math.cos(a), cy + ry * Math.sin(a)));
        }
    }

    /** names placed evenly from (x0, y0) to (x1, y1), bowed by bulge in the middle. */
    private static void arc(Map<String, Object> marks, Map<String, Integer> rect, String[] names,
                            double x0, double y0, double x1, double y1, double bulge) {
        for (int i = 0; i < names.length; i++) {
            double t = names.length == 1 ? 0.5 : i / (double) (names.length - 1);
            marks.put(names[i], point(rect, x0 + (x1 - x0) * t, y0 + (y1 - y0) * t + bulge * Math.sin(Math.PI * t)));
        }
    }

    /** The 106 points of model.face.Landmark, placed on a face template inside rect. */
    private static Map<String, Object> landmarks(Map<String, Integer> rect) {
        Map<String, Object> m = new LinkedHashMap<>();
        double step = 90.0 / 17;
        ring(m, rect, numbered("contour_left", 16), 0.5, 0.45, 0.5, 0.55, 180 - step, -step);
        ring(m, rect, new String[]{"contour_chin"}, 0.5, 0.45, 0.5, 0.55, 90, 0);
        ring(m, rect, numbered("contour_right", 16), 0.5, 0.45, 0.5, 0.55, step, step);
        String[] eye = {"left_corner", "upper_left_quarter", "top", "upper_right_quarter", "right_corner",
                "lower_right_quarter", "bottom", "lower_left_quarter"};
        for (String side : new String[]{"left", "right"}) {
            double cx = side.equals("left") ? 0.32 : 0.68;
            String[] names = new String[eye.length];
            for (int i = 0; i < eye.length; i++) {
                names[i] = side + "_eye_" + eye[i];
            }
            ring(m, rect, names, cx, 0.42, 0.09, 0.04, 180, 45);
            ring(m, rect, new String[]{side + "_eye_pupil", side + "_eye_center"}, cx, 0.42, 0, 0, 0, 0);
        }
        arc(m, rect, new String[]{"left_eyebrow_left_corner", "left_eyebrow_upper_left_quarter", "left_eyebrow_upper_middle",
                "left_eyebrow_upper_right_quarter", "left_eyebrow_upper_right_corner"}, 0.18, 0.34, 0.44, 0.33, -0.04);
        arc(m, rect, new String[]{"left_eyebrow_lower_left_quarter", "left_eyebrow_lower_middle",
                "left_eyebrow_lower_right_quarter", "left_eyebrow_lower_right_corner"}, 0.24, 0.34, 0.44, 0.345, -0.02);
        arc(m, rect, new String[]{"right_eyebrow_upper_left_corner", "right_eyebrow_upper_left_quarter", "right_eyebrow_upper_middle",
                "right_eyebrow_upper_right_quarter", "right_eyebrow_right_corner"}, 0.56, 0.33, 0.82, 0.34, -0.04);
        arc(m, rect, new String[]{"right_eyebrow_lower_left_corner", "right_eyebrow_lower_left_quarter",
                "right_eyebrow_lower_middle", "right_eyebrow_lower_right_quarter"}, 0.56, 0.345, 0.76, 0.34, -0.02);
        arc(m, rect, numbered("nose_bridge", 3), 0.5, 0.45, 0.5, 0.59, 0);
        arc(m, rect, new String[]{"nose_tip"}, 0.5, 0.66, 0.5, 0.66, 0);
        arc(m, rect, numbered("nose_left_contour", 5), 0.46, 0.5, 0.45, 0.7, 0);
        arc(m, rect, new String[]{"nose_middle_contour"}, 0.5, 0.72, 0.5, 0.72, 0);
        arc(m, rect, numbered("nose_right_contour", 5), 0.54, 0.5, 0.55, 0.7, 0);
        arc(m, rect, new String[]{"mouth_left_corner", "mouth_upper_lip_left_contour1", "mouth_upper_lip_left_contour2",
                "mouth_upper_lip_left_contour3", "mouth_upper_lip_left_contour4"}, 0.36, 0.82, 0.48, 0.785, 0);
        arc(m, rect, new String[]{"mouth_right_corner", "mouth_upper_lip_right_contour1", "mouth_upper_lip_right_contour2",
                "mouth_upper_lip_right_contour3", "mouth_upper_lip_right_contour4"}, 0.64, 0.82, 0.52, 0.785, 0);
        arc(m, rect, new String[]{"mouth_upper_lip_top", "mouth_upper_lip_bottom", "mouth_lower_lip_top",
                "mouth_lower_lip_bottom"}, 0.5, 0.78, 0.5, 0.88, 0);
        arc(m, rect, numbered("mouth_lower_lip_right_contour", 3), 0.61, 0.835, 0.53, 0.87, 0.01);
        arc(m, rect, numbered("mouth_lower_lip_left_contour", 3), 0.39, 0.835, 0.47, 0.87, 0.01);
        return m;
    }

    private static BufferedImage read(byte[] bytes) throws BackendStub.ApiError {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(bytes));
            if (picture != null) {
                return picture;
            }
        } catch (IOException ignored) {
        }
        throw new BackendStub.ApiError(400, "not a picture");
    }

    /** rectangle as model.face.Rect.toString gives it: "top,left,width,height". */
    private static BufferedImage crop(BufferedImage picture, String rectangle, int side) throws BackendStub.ApiError {
        int[] v = new int[4];
        try {
            String[] parts = rectangle.split(",");
            for (int i = 0; i < v.length; i++) {
                v[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (RuntimeException e) {
            throw new BackendStub.ApiError(400, "bad rectangle " + rectangle);
        }
        int top = v[0], left = v[1], width = v[2], height = v[3];
        Rectangle area = new Rectangle(left, top, width, height)
                .intersection(new Rectangle(picture.getWidth(), picture.getHeight()));
        if (area.isEmpty()) {
            throw new BackendStub.ApiError(400, "rectangle outside the picture");
        }
        return scaled(picture.getSubimage(area.x, area.y, area.width, area.height), side);
    }

    private static BufferedImage scaled(BufferedImage picture, int side) {
        BufferedImage out = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(picture.getScaledInstance(side, side, Image.SCALE_SMOOTH), 0, 0, null);
        g.dispose();
        return out;
    }

    /** Each pixel: greyed by grey, contrast scaled by contrast, mixed with tint by amount; JPEG in Base64. */
    private static String recolour(BufferedImage image, float grey, float contrast, Color tint, float amount)
            throws BackendStub.ApiError {
        int[] tintRgb = {tint.getRed(), tint.getGreen(), tint.getBlue()};
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int[] c = {rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff};
                float luma = 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2];
                int out = 0;
                for (int i = 0; i < 3; i++) {
                    float v = c[i] + (luma - c[i]) * grey;
                    v = 128 + (v - 128) * contrast;
                    v = v + (tintRgb[i] - v) * amount;
                    out = out << 8 | Math.max(0, Math.min(255, Math.round(v)));
                }
                image.setRGB(x, y, out);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", bytes);
        } catch (IOException e) {
            throw new BackendStub.ApiError(500, "cannot write the picture");
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
