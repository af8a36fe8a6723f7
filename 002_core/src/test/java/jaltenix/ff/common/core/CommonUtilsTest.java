/*
 * Checks the string, list, chunking, reflection, sorting and debug-dump helpers of
 * FlexCommonUtils, along with the key, thread factory and resource bundle base classes. The nested
 * Item is a small bean with one getter/setter pair, a self-reference and a list with no accessor.
 * It serves as input for sorting, attribute discovery and cycle handling. Key and Bundle are the
 * smallest subclasses of the two abstract types under test.
 */
package jaltenix.ff.common.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.ff.common.core.exceptions.FlexInternalException;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.i18n.FlexListResourceBundle;
import jaltenix.ff.common.core.pojos.JavaBeanAttribute;
import jaltenix.ff.common.core.pojos.StringsKeyPOJO;
import jaltenix.ff.common.core.utils.FlexCommonUtils;
import jaltenix.ff.common.core.utils.FlexThreadFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CommonUtilsTest
{
    /**
     * Only Name has both a getter and a setter; mNext and mTags have no accessors, and there is no
     * no-argument constructor.
     */
    public static class Item
    {
        private String mName;
        private Item mNext;
        private final List<String> mTags = new ArrayList<>(Arrays.asList("x", "y"));

        public Item(String pName)
        {
            mName = pName;
        }

        public String getName()
        {
            return mName;
        }

        public void setName(String pName)
        {
            mName = pName;
        }
    }

    static class Key extends StringsKeyPOJO
    {
        Key(String... pKeys)
        {
            super(pKeys);
        }
    }

    static class Bundle extends FlexListResourceBundle
    {
        @Override
        protected Map<String, String> getContentsAsMap()
        {
            Map<String, String> map = new HashMap<>();
            map.put("greeting", "hello");
            return map;
        }
    }

    @Test
    void stringsAndLists()
    {
        assertEquals(Arrays.asList("a", "b", "c"), FlexCommonUtils.toList(" a , b,c "));
        assertTrue(FlexCommonUtils.toList("  ").isEmpty());
        assertEquals("a, b", FlexCommonUtils.toString(Arrays.asList("a", "b")));
        assertEquals("a.b", FlexCommonUtils.combineByDot(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("x", "y"), FlexCommonUtils.splitByNewLine("x\r\ny"));
        assertEquals("FOO_BAR_BAZ", FlexCommonUtils.fromPascalOrCamelCaseToUppercaseSnakeCase("fooBarBaz"));
        // Every word, in any order and any case, is found only in "Alpha Beta", so it alone comes
        // back.
        assertEquals(Arrays.asList("Alpha Beta"), FlexCommonUtils.searchList(Arrays.asList("Alpha Beta", "Alpha", "Gamma"), "beta alpha"));
        // No entry holds "delta", and the expected result is then the entries that hold "alpha".
        assertEquals(Arrays.asList("Alpha Beta", "Alpha"), FlexCommonUtils.searchList(Arrays.asList("Alpha Beta", "Alpha", "Gamma"), "alpha delta"));
        // With the flag true, a lower-case "b" still matches "Line B".
        assertEquals(Arrays.asList("Line B"), FlexCommonUtils.grep(Arrays.asList("line a", "Line B"), "b", true));
        assertEquals(3, FlexCommonUtils.countCharacters("a.b.c.", '.'));
        assertTrue(FlexCommonUtils.isAlphaNumericPlusUnderscore("ab_1"));
        assertFalse(FlexCommonUtils.isAlphaNumeric("é"));
        assertEquals("aGk=", FlexCommonUtils.getBase64EncodedValue("hi"));
    }

    @Test
    void chunksKeepMultiByteCharactersWhole()
    {
        List<String> chunks = FlexCommonUtils.splitStringIntoChunks("aéééb", 4);
        // Chunk size is counted in UTF-8 bytes, and a character is never split. "a" (1) plus "é"
        // (2) makes 3 bytes, and another "é" would make 5, so the first chunk is "aé". "éé" fills
        // 4 exactly, and "b" is left over.
        assertEquals(Arrays.asList("aé", "éé", "b"), chunks);
        assertEquals("aéééb", FlexCommonUtils.buildStringFromChunks(chunks));
        Map<Integer, String> indexed = new HashMap<>();
        indexed.put(1, "éé");
        indexed.put(0, "aé");
        // Map chunks are joined in key order, so key 0 comes first even though key 1 was put
        // first.
        assertEquals("aééé", FlexCommonUtils.buildStringFromChunks(indexed));
        indexed.put(0, "");
        // An empty chunk is refused when the string is rebuilt.
        assertThrows(FlexRuntimeException.class, () -> FlexCommonUtils.buildStringFromChunks(indexed));
        // A 2-byte character can never fit a 1-byte chunk, so the split fails.
        assertThrows(FlexInternalException.class, () -> FlexCommonUtils.splitStringIntoChunks("é", 1));

        byte[] bytes = new byte[100];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) (i * 7);
        }
        List<String> stored = FlexCommonUtils.splitByteArrayIntoChunksForStorage(bytes, 16);
        // 100 raw bytes would fill 7 chunks of 16, but 9 are expected, so the size limit applies
        // to the stored text and not to the raw bytes.
        assertEquals(9, stored.size());
        assertArrayEquals(bytes, FlexCommonUtils.buildByteArrayFromStoredChunks(stored));
    }

    @Test
    void reflectionAndSorting()
    {
        List<Item> items = new ArrayList<>(Arrays.asList(new Item("b"), new Item(null), new Item("a")));
        // Items with a null name sort first; the rest follow by the getter's value.
        FlexCommonUtils.sort(items, "getName");
        assertNull(items.get(0).getName());
        assertEquals("a", items.get(1).getName());
        assertEquals("b", items.get(2).getName());
        assertThrows(FlexInternalException.class, () -> FlexCommonUtils.sort(items, "getMissing"));
        List<Item> byLength = new ArrayList<>(Arrays.asList(new Item("ccc"), new Item(null), new Item("z")));
        // A dotted path calls getName and then length on its result. "z" (1) sorts before "ccc"
        // (3), and the null name still comes first.
        FlexCommonUtils.sort(byLength, "getName.length");
        assertNull(byLength.get(0).getName());
        assertEquals("z", byLength.get(1).getName());
        assertEquals("ccc", byLength.get(2).getName());

        List<JavaBeanAttribute> attributes = FlexCommonUtils.deriveAttributes(Item.class);
        // An attribute needs a matching getter and setter, so of Item's fields only Name is found.
        assertEquals(1, attributes.size());
        JavaBeanAttribute name = attributes.get(0);
        assertEquals("Name", name.getAttributeName());
        FlexCommonUtils.setJavaBeanAttributeValue(items.get(0), name, "z");
        assertEquals("z", FlexCommonUtils.getJavaBeanAttributeValue(items.get(0), name));
        // getValue follows the same dotted path as sort; "z" has length 1.
        assertEquals(1, FlexCommonUtils.getValue(items.get(0), "getName.length"));
        assertThrows(FlexInternalException.class, () -> FlexCommonUtils.invokeMethod(items.get(0), "nothing"));
        // Item has no no-argument constructor, and creating it by class name is expected to fail.
        assertThrows(FlexInternalException.class, () -> FlexCommonUtils.createInstance(Item.class.getName()));
    }

    @Test
    void debugStringStopsAtCycles()
    {
        Item a = new Item("a");
        // The item points to itself to check that the dump ends instead of recursing.
        a.mNext = a;
        String dump = FlexCommonUtils.toDebugString(a);
        assertTrue(dump.startsWith("Item(ID:"), dump);
        assertTrue(dump.contains("mName:a"), dump);
        assertTrue(dump.contains("mTags:[x, y]"), dump);
        // "(ID:" appears twice: once for the item and once for the repeat reached through mNext,
        // after which the dump stops.
        assertEquals(2, dump.split("\\(ID:").length - 1, dump);
        // Field names in the list are left out of the dump.
        assertFalse(FlexCommonUtils.toDebugString(a, Collections.singletonList("mName")).contains("mName"));
    }

    @Test
    void keysFactoryAndBundle()
    {
        assertEquals(new Key("a", "b"), new Key("a", "b"));
        assertEquals(new Key("a", "b").hashCode(), new Key("a", "b").hashCode());
        // A single key "a_b" differs from the two keys "a" and "b", so equality depends on the
        // separate parts and not on a joined form.
        assertNotEquals(new Key("a_b"), new Key("a", "b"));

        Thread t = new FlexThreadFactory("worker", true).newThread(() -> { });
        // Thread names are the given prefix plus a counter that starts at 1.
        assertEquals("worker-1", t.getName());
        assertTrue(t.isDaemon());

        // getString reads the map returned by getContentsAsMap.
        assertEquals("hello", new Bundle().getString("greeting"));
    }
}
