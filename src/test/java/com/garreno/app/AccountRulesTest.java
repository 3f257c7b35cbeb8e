/*
 * Checks two rules the account flows depend on. The first is which local server addresses
 * LocalIPActivity accepts and how it stores them. The second is how the auth server answers signed
 * requests, including which message each kind of 401 leaves in show_auth_str. save drives the
 * address screen and reports which of its three toasts appeared; authorize sends a single
 * authorize call, and assertRefused checks the stored refusal message.
 */
package com.garreno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.garreno.bean.RequestBean;
import com.garreno.bean.UseInfoBean;
import com.garreno.net.APIInterface;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;
import com.garreno.testsupport.App;
import com.garreno.testsupport.StubServer;
import com.garreno.util.SPNetUtil;
import com.garreno.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The rules the account jobs rest on: the local address rule, request signing and the 401 messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        App.useStubServer();
    }

    @Test
    public void localAddress_mustBeDottedLabelsOrAnIp() {
        LocalIPActivity local = Robolectric.buildActivity(LocalIPActivity.class).setup().get();
        assertEquals(R.string.LocalIPActivity5, save(local, ""));
        assertEquals(R.string.LocalIPActivity6, save(local, "edm"));
        assertEquals(R.string.LocalIPActivity6, save(local, "-edm.lab.test"));
        assertEquals(R.string.LocalIPActivity6, save(local, "edm.lab.test/api"));
        assertFalse(local.isFinishing());

        assertEquals(R.string.LocalIPActivity7, save(local, " 192.168.1.20 "));
        assertEquals("192", SPNetUtil.getString("realm", ""));
        assertEquals("168.1.20", SPNetUtil.getString("baseApi", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(local).getResultCode());
    }

    @Test
    public void signedRequests_areCheckedAndRefusalsMappedToMessages() throws Exception {
        App.signIn();
        assertEquals(200, authorize());

        // A second valid token sent within the 5 s signature cache carries the first token's signature.
        String json = StubServer.post("ucapi", "/api/Account/Login", "{\"Account\":\"" + App.USER
                + "\",\"Password\":\"" + EdmServices.getMd5(App.USER_PASSWORD) + "\"}");
        // Takes the Token value, word characters only, from a fresh login answer.
        Matcher token = Pattern.compile("\"Token\": ?\"(\\w+)\"").matcher(json);
        assertTrue(token.find());
        UseInfoBean.Token = token.group(1);
        assertRefused(R.string.SIGN_ERR);
        // Zeroing the previous time puts the cached signature outside its window, so the next
        // request is signed with the new token and passes.
        ServerGenerator.setPreviousTimeMillis(0);
        assertEquals(200, authorize());

        // A different account ID with a freshly computed signature is refused as AUTH_FAILED.
        UseInfoBean.AccountInfoBean.ID = 2;
        ServerGenerator.setPreviousTimeMillis(0);
        assertRefused(R.string.AUTH_FAILED);

        // With isLogin false, the request is refused as NO_TOKEN.
        UseInfoBean.isLogin = false;
        assertRefused(R.string.NO_TOKEN);
    }

    /**
     * Toasts are reset before the tap so an older one cannot be read. The result is the matching
     * string id, or 0 when none of the three messages was shown.
     */
    private int save(LocalIPActivity local, String address) {
        ((EditText) local.findViewById(R.id.edt_local_web)).setText(address);
        ShadowToast.reset();
        App.click(local, R.id.tv_titlebar_right_textview);
        String shown = ShadowToast.getTextOfLatestToast();
        for (int id : new int[]{R.string.LocalIPActivity5, R.string.LocalIPActivity6, R.string.LocalIPActivity7}) {
            if (app.getString(id).equals(shown)) {
                return id;
            }
        }
        return 0;
    }

    private static int authorize() throws Exception {
        RequestBean bean = new RequestBean();
        bean.setPlatform("edm");
        try {
            // Returns only the HTTP status of the synchronous call.
            return APIInterface.getAuthAPIInterface().authorize(bean).execute().code();
        } catch (IllegalStateException e) {
            // The 401 handler has read the body, so Retrofit cannot buffer it ("closed").
            return 401;
        }
    }

    private void assertRefused(int message) throws Exception {
        // The key is emptied first, so the check sees only this refusal's message.
        SPUtil.putString("show_auth_str", "");
        assertEquals(401, authorize());
        assertEquals(app.getString(message), SPUtil.getString("show_auth_str", ""));
    }
}
