package com.android.maintain.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.preference.PreferenceHelper;

import org.junit.Test;

public class ApiRequestTest extends ShopTestCase {

    @Test
    public void loginReplyIsReadAndTheSavedSessionSignsLaterRequests() {
        UserEntity user = login();
        // The seeded user has id 1.
        assertEquals("1", user.getId());

        // ApiRequest adds user_token from the saved session wherever a uid is sent.
        String uid = PreferenceHelper.getInstance().getUid(app);
        ApiResponse profile = request("User/user_information", "uid", uid, "method", "get");
        assertTrue(profile.getResult(), profile.isSuccess());
        assertEquals(PHONE, profile.getListString("phone"));
    }

    @Test
    public void failedCodeCarriesTheServersMessage() {
        // The trailing x keeps this from matching any sent code, so the server answers 400 with a
        // message and no list.
        ApiResponse response = request("Login/login_code", "phone", PHONE, "code", "000000x");
        assertFalse(response.isSuccess());
        assertEquals("400", response.getCode());
        assertFalse(response.getResult().isEmpty());
        assertNull(response.getItem("list", new UserEntity()));
    }

    @Test
    public void noReplyAtAllWhenTheServerIsGone() {
        server.stop();
        // With the server stopped, the callback gets null and request hands that null back.
        assertNull(request("Public/start_img"));
    }

    @Test
    public void lastPageComparesPagesAsNumbers() {
        ApiResponse stores = request("Store/lists", "city", "1324", "page", "1");
        assertTrue(stores.isSuccess());
        assertTrue(stores.isLastPage());
        // Pages are compared as numbers: compared as strings, 9 would sort after 10. A current
        // page past all_page still counts as last, and a reply with no all_page is not last.
        assertFalse(new ApiResponse("{\"current_page\":\"9\",\"all_page\":\"10\"}").isLastPage());
        assertTrue(new ApiResponse("{\"current_page\":\"10\",\"all_page\":\"9\"}").isLastPage());
        assertFalse(new ApiResponse("{\"current_page\":\"1\"}").isLastPage());
    }
}
