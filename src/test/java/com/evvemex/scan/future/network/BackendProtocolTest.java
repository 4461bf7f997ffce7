/*
 * Sends real requests through ApiClient and Retrofit to BackendStub on loopback and checks which
 * callback branch each reply reaches. It also covers order upload, the pro refresh with its event,
 * the channel property refresh and its storage, and image upload followed by face detection.
 * Callbacks arrive on the main looper, so every call is followed by await, which idles that looper
 * and sleeps until the reply is set. UserProManager, AttributionTracker and ChannelProperty
 * outlive each test's application, so the tests put them back in finally blocks.
 */
package com.evvemex.scan.future.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.billing.PurchaseOrder;
import com.evvemex.scan.future.facescan.AttributionTracker;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.facescan.FaceDetector;
import com.evvemex.scan.future.facescan.OrderUploader;
import com.evvemex.scan.future.facescan.S3Uploader;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.model.face.FaceResult;
import com.evvemex.scan.future.model.user.User;
import com.evvemex.scan.future.network.model.EBody;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's backend calls through ApiClient, the native library and the backend stand-in on
 * loopback (started by TestFaceScanApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendProtocolTest {
    /**
     * Filled by onPlus through EventBus while this test is registered; the pro test expects
     * exactly one entry.
     */
    private final List<Object> plusMessages = new ArrayList<>();

    /** Runs the main looper until the reply has arrived. */
    private static <T> T await(AtomicReference<T> reply) throws InterruptedException {
        // At most 2000 rounds of idle plus 10 ms sleep, about 20 s of wall clock; idle runs only
        // what is already due, so the app's clock does not jump ahead.
        for (int i = 0; i < 2000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "no reply" instead of handing null to the caller.
        assertNotNull("no reply", reply.get());
        return reply.get();
    }

    /** Which branch of the callback ran: "success <data>", "error <code>" or "failure". */
    private static <T> ApiCallback<T> recorder(AtomicReference<String> reply) {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // The result is turned back into JSON with Gson, so the assertions compare text
                // such as {"device_id":"…","is_vip":false}.
                reply.set("success " + new Gson().toJson(result));
            }

            @Override
            public void onError(int code, String message) {
                reply.set("error " + code);
            }

            @Override
            public void onFailure() {
                reply.set("failure");
            }
        };
    }

    private static String post(ApiService service, String path, EBody body) throws InterruptedException {
        AtomicReference<String> reply = new AtomicReference<>();
        ApiClient client = ApiClient.getInstance();
        // The call comes from the given service, but the reply is decoded by ApiClient's own
        // callback, so a service pointing elsewhere still goes through the app's branch logic.
        service.postEntry(ApiClient.getHeaders(), body).enqueue(client.newResponseCallback(path, recorder(reply), User.class));
        return await(reply);
    }

    @Test
    public void eachReplyReachesItsBranch() throws Exception {
        ApiClient client = ApiClient.getInstance();
        AtomicReference<String> user = new AtomicReference<>();
        client.fetchUser(recorder(user));
        // A new install: the user carries this install's device id and is not vip.
        assertEquals("success {\"device_id\":\"" + FaceScanApplication.getInstance().getAppDeviceId()
                + "\",\"is_vip\":false}", await(user));
        // An unknown path ends in the error branch with 404, not in failure.
        assertEquals("error 404", post(client.api, "/v1/none", client.encryptBody("/v1/none", "GET", null, null)));
        EBody unsealed = new EBody();
        unsealed.data = "not.sealed";
        // Data not in the sealed form ends in onError with code 1.
        assertEquals("error 1", post(client.api, "/v1/users/0", unsealed));
        // A body without data (the encoder failed) is a bad request: HTTP 400.
        assertEquals("failure", post(client.api, "/v1/users/0", new EBody()));
        int closed;
        // Port 0 yields a free port, which is closed again at once, so nothing listens there and
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ApiService nowhere = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closed + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        // A refused connection reaches onFailure, the same branch as the body without data.
        assertEquals("failure", post(nowhere, "/v1/users/0", client.encryptBody("/v1/users/0", "GET", null, null)));
    }

    private static String upload(PurchaseOrder order) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        new OrderUploader(FaceScanApplication.getInstance()).uploadOrder(0, order, new OrderUploader.OrderCallback() {
            @Override
            public void onSuccess(PurchaseOrder uploaded) {
                result.set("uploaded");
            }

            @Override
            public void onError(PurchaseOrder failed, int code, Exception e) {
                result.set("error " + code);
            }
        });
        return await(result);
    }

    @Subscribe
    public void onPlus(BecomePlusMessage message) {
        plusMessages.add(message);
    }

    @Test
    public void becomingProPostsOnceAndRecordedOrdersCountAsUploaded() throws Exception {
        EventBus.getDefault().register(this);
        AtomicReference<Object> user = new AtomicReference<>();
        UserProManager.getInstance().refresh(user::set);
        // Before any order the server answers not vip, and nothing has been posted.
        assertFalse(((User) await(user)).isVip);
        assertTrue(plusMessages.isEmpty());

        String deviceId = FaceScanApplication.getInstance().getAppDeviceId();
        // The token carries this device id, which the later refresh for this device matches.
        PurchaseOrder order = new PurchaseOrder("subs", "{\"orderId\":\"GPA.1\",\"productId\":\"facescan.vip.week\","
                + "\"purchaseToken\":\"token-" + deviceId + "\"}", "");
        // The second upload of the same order gets 2001, which counts as uploaded; no token is 400.
        assertEquals("uploaded", upload(order));
        assertEquals("uploaded", upload(order));
        assertEquals("error 400", upload(new PurchaseOrder("subs", "{}", "")));

        try {
            // Two refreshes: the second finds the user already pro and must post no further
            // BecomePlusMessage, so the count stays 1.
            for (int refresh = 0; refresh < 2; refresh++) {
                user.set(null);
                UserProManager.getInstance().refresh(user::set);
                assertTrue(((User) await(user)).isVip);
                assertTrue(UserProManager.getInstance().isPro());
                assertEquals(1, plusMessages.size());
            }
        } finally {
            EventBus.getDefault().unregister(this);
            // The singleton outlives this test's application: leave it not pro.
            PrefsHelper.getInstance(FaceScanApplication.getInstance()).putString("facescan_user_is_pro", "{}");
            // Reloads so the in-memory user matches the stored empty object.
            UserProManager.getInstance().loadFromPreferences();
        }
    }

    @Test
    public void channelPropertyRefreshStoresTheProperty() throws Exception {
        // The app's own start may refresh the property too (once an earlier test set the status).
        AppSteps.settleStart();
        // Saved so finally can put it back for later tests.
        String status = AttributionTracker.getInstance().afStatus;
        Property before = ChannelProperty.getInstance().property;
        try {
            // The application's own start-up refresh (with the status an earlier test left) replies first.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Set just before refresh, so this call uses a non-organic status whatever an earlier
            // test left.
            AttributionTracker.getInstance().afStatus = "Non-organic";
            AtomicReference<Object> property = new AtomicReference<>();
            ChannelProperty.getInstance().refresh(property::set);
            assertEquals("fou", ((Property) await(property)).aq);
            assertFalse(ChannelProperty.getInstance().isOrganic());
            // Read back from preferences, not from memory, to show that the refresh stored the
            // property.
            Property stored = new Gson().fromJson(PrefsHelper.getInstance(FaceScanApplication.getInstance())
                    .getString("facescan_channel_model", null), Property.class);
            assertEquals("facescan.vip.year.offer", stored.iapAqPid);
        } finally {
            // The singletons outlive this test's application.
            AttributionTracker.getInstance().afStatus = status;
            ChannelProperty.getInstance().property = before;
        }
    }

    @Test
    public void uploadGivesTheObjectKeyAndDetectionAFace() throws Exception {
        File picture = File.createTempFile("face", ".jpg");
        // A blank 300 by 400 JPEG in a temp file; its MD5 appears in the key the upload returns.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(picture.toPath()))) {
            // Lower-case hex, two digits per byte, as the key pattern needs.
            md5.append(String.format("%02x", b));
        }
        AtomicReference<Object> key = new AtomicReference<>();
        S3Uploader.getInstance().upload(picture, key::set);
        // The key has the form faces/, eight digits, a slash, the file's MD5, and .jpg.
        assertTrue(String.valueOf(await(key)).matches("faces/\\d{8}/" + md5 + "\\.jpg"));

        AtomicReference<FaceResult> face = new AtomicReference<>();
        // The callback receives a url and the result; only the result is kept.
        FaceDetector.getInstance().detectFace(picture, (url, result) -> face.set(result));
        FaceResult result = await(face);
        assertEquals(1, result.faces.length);
        assertEquals(180, result.faces[0].faceRect.width);
        assertNotNull(result.faces[0].landmark.mouth_lower_lip_bottom);
        assertNotNull(result.faces[0].attributes.ethnicity.value);
    }
}
