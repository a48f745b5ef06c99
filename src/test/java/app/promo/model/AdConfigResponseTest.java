package app.promo.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class AdConfigResponseTest {

    @Test
    public void theDataIsTheAdConfigWrapper() {
        AdConfigResponse response = new Gson().fromJson("{\"data\":{\"errorText\":\"e\"}}", AdConfigResponse.class);
        // The cast goes through Object because the declared type of data does not cast straight to
        // AdConfigWrapper; Gson filled in a wrapper.
        assertEquals("e", ((AdConfigResponse.AdConfigWrapper) (Object) response.data).errorText);
    }
}
