/*
 * Checks two API rules with no server: which failures make APICallback sign in again instead of
 * showing an error, and that the second set of account credentials is kept apart for each
 * signed-in login. A real AuctionSearchesActivity backs an API subclass whose reLogin and
 * showError only append to a list, so each test reads the outcomes in the order the calls were
 * made.
 */
package com.belrano.belrano.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.search.AuctionSearchesActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

@RunWith(RobolectricTestRunner.class)
public class APIRulesTest {
    private static final String URL = "http://backend.example/api/v1/searches";

    /** An API on a real screen that records what a failed call leads to instead of doing it. */
    private static API recording(List<String> seen) {
        // get() without setup() gives a constructed activity that has not been through its
        // lifecycle, which is all that building an API needs here.
        AuctionSearchesActivity activity = Robolectric.buildActivity(AuctionSearchesActivity.class).get();
        return new API(activity) {
            @Override
            public void reLogin(APICallback callback) {
                seen.add("reLogin");
            }

            @Override
            public void showError(APIResult result) {
                seen.add("error: " + result.error);
            }
        };
    }

    /**
     * Builds the error a real HTTP failure would carry. A null body gives a response with no body,
     * and the Gson converter lets the error read a JSON body as an APIResult, whose error text is
     * what showError records.
     */
    private static RetrofitError httpError(int status, String body) {
        TypedByteArray bytes = body == null ? null : new TypedByteArray("application/json", body.getBytes(StandardCharsets.UTF_8));
        Response response = new Response(URL, status, "status " + status, Collections.emptyList(), bytes);
        return RetrofitError.httpError(URL, response, new GsonConverter(new Gson()), APIResult.class);
    }

    @Test
    public void failureSignsInAgainOnlyForAnExpiredSessionAndElseShowsTheError() {
        List<String> seen = new ArrayList<>();
        APICallback callback = new APICallback(recording(seen));
        callback.showOverlay = false;

        // Expected outcomes, in order: a null error shows the generic text. A 401, and a network
        // error whose message is about authentication challenges, both sign in again. A 400 with a
        // JSON error shows the server's message. A 500 with no body, a 502 with an HTML body and a
        // plain timeout all fall back to the generic text.
        callback.failure(null);
        callback.failure(httpError(401, null));
        callback.failure(RetrofitError.networkError(URL, new IOException("No authentication challenges found")));
        callback.failure(httpError(400, "{\"error\":\"A search needs a location\"}"));
        callback.failure(httpError(500, null));
        callback.failure(httpError(502, "<html>Bad Gateway</html>"));
        callback.failure(RetrofitError.networkError(URL, new IOException("timeout")));
        assertEquals(List.of("error: Unknown Error", "reLogin", "reLogin", "error: A search needs a location", "error: Unknown Error",
                "error: Unknown Error", "error: Unknown Error"), seen);
    }

    @Test
    public void manheimAccountIsKeptPerSignedInUser() {
        API api = recording(new ArrayList<>());
        api.setCredentials("dealer", "secret123");
        api.setManheimCredentials("harbor", "manheim-pass");
        assertTrue(api.hasManheimCredentials());

        // A different login does not see the first user's account. Switching back finds it again,
        // so the values are stored per login, not overwritten.
        api.setCredentials("newdealer", "welcome1");
        assertFalse(api.hasManheimCredentials());

        api.setCredentials("dealer", "secret123");
        assertEquals("harbor", api.getManheimUsername());
        api.clearManheimCredentials();
        assertFalse(api.hasManheimCredentials());
    }
}
