/*
 * Loads the generated EventBus index by name and skips the test when that class is absent. It
 * reads the index's private static SUBSCRIBER_INDEX map by reflection. For each subscriber class
 * in the map, it asks the index for its info and builds the subscriber methods, which throws if a
 * listed handler does not match its declaration.
 */
package app.subscriber;

import static org.junit.Assert.assertFalse;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.junit.Assume;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

public class SubscriberIndexTest {

    /** EventBus resolves each listed handler by name and event type; a mismatch fails at register(). */
    @Test
    public void everyListedHandlerIsDeclaredAsListed() throws Exception {
        Class<?> indexClass;
        try {
            indexClass = Class.forName("app.subscriber.SubscriberIndex");
        } catch (ClassNotFoundException e) {
            // assumeTrue(false) throws, which marks the test as skipped rather than failed; the
            // return after it is never reached.
            Assume.assumeTrue("SubscriberIndex is not in the build yet", false);
            return;
        }
        SubscriberInfoIndex index = (SubscriberInfoIndex) indexClass.getDeclaredConstructor().newInstance();
        Field field = indexClass.getDeclaredField("SUBSCRIBER_INDEX");
        field.setAccessible(true);
        Map<?, ?> entries = (Map<?, ?>) field.get(null);
        // An empty map would let the loop pass without checking anything.
        assertFalse(entries.isEmpty());
        for (Object subscriber : entries.keySet()) {
            SubscriberInfo info = index.getSubscriberInfo((Class<?>) subscriber);
            // The result is thrown away; the call is made for the exception it raises on a
            // mismatch.
            info.getSubscriberMethods();
        }
    }
}
