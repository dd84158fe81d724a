/*
 * Parses a server-shaped JSON object into Anchor with Gson and checks that it is legal, that the
 * name loses its space and that gender comes from the sex key.
 */
package com.zalveren.miaolive.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class AnchorTest {

    @Test
    public void serverKeysAndTheirAlternatesFillTheAnchor() {
        Anchor anchor = new Gson().fromJson(
                "{\"roomid\":5,\"serverid\":2,\"useridx\":9,\"nickname\":\"Ann Lee\",\"sex\":1}", Anchor.class);

        assertTrue(anchor.isLegal());
        assertEquals("AnnLee", anchor.getAnchorName());
        assertEquals(1, anchor.getGender());
    }
}
