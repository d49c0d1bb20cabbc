/*
 * Reads every public int field of DimenResources by reflection and checks that, sorted by field
 * name, each value is strictly greater than the one before it.
 */
package app.resources;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class DimenResourcesTest {
    @Test
    public void valuesAreDistinctAndRiseInNameOrder() throws Exception {
        Field[] fields = DimenResources.class.getFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        for (int i = 1; i < fields.length; i++) {
            // Example: a=1, b=2 passes; a=2, b=2 fails, and the failure names b.
            assertTrue(fields[i].getName(), fields[i - 1].getInt(null) < fields[i].getInt(null));
        }
    }
}
