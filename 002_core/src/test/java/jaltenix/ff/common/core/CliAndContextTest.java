/*
 * Exercises command-line option parsing and the per-thread context store. FlexCLIOptions is
 * checked in its three argument styles, in its refusal of mixed or incomplete input and in its
 * rule for required names. FlexContext is checked for dotted or slashed context names, typed
 * access, isolation between threads, copying a context into another thread, subtree removal and a
 * per-thread user profile. Every test uses the FlexContext singleton, so clear() drops the root
 * context after each one.
 */
package jaltenix.ff.common.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.ff.common.core.cli.FlexCLIOptions;
import jaltenix.ff.common.core.context.ContextException;
import jaltenix.ff.common.core.context.FlexContext;
import jaltenix.ff.common.core.context.NamedContext;
import jaltenix.ff.common.core.exceptions.FlexInvalidArgumentException;
import jaltenix.ff.common.core.exceptions.FlexMissingArgumentException;
import jaltenix.ff.common.core.userprofile.FlexUserProfile;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CliAndContextTest
{
    @AfterEach
    void clear()
    {
        // Without this, contexts and the profile left by one test would still be visible to the
        // next test that runs on the same thread.
        FlexContext.singleton().removeRootContext();
    }

    @Test
    void optionsInEachStyle()
    {
        FlexCLIOptions kv = new FlexCLIOptions(new String[] {"name=app", "count=3"});
        assertEquals("app", kv.getString("name"));
        assertEquals(3, kv.getInteger("count"));
        // An absent name with a default gives the default, so 7 comes back as a long.
        assertEquals(7L, kv.getLong("missing", 7L));

        FlexCLIOptions minus = new FlexCLIOptions(new String[] {"-name", "app", "-size", "12"});
        assertEquals("app", minus.getString("name"));
        assertEquals(12L, minus.getLong("size"));

        // Bare values are read by position, counted from 1 and not from 0.
        FlexCLIOptions positional = new FlexCLIOptions(new String[] {"first", "2"});
        assertEquals("first", positional.getString(1));
        assertEquals(2, positional.getInteger(2));
    }

    @Test
    void badOptionsAreRefused()
    {
        // One argument list may use only one style, so key=value followed by -b 2 is refused. A -a
        // flag whose next token is another flag instead of a value is refused too.
        assertThrows(FlexInvalidArgumentException.class, () -> new FlexCLIOptions(new String[] {"a=1", "-b", "2"}));
        assertThrows(FlexInvalidArgumentException.class, () -> new FlexCLIOptions(new String[] {"-a", "-b"}));
        FlexInvalidArgumentException notNumber = assertThrows(FlexInvalidArgumentException.class,
            () -> new FlexCLIOptions(new String[] {"count=abc"}).getInteger("count"));
        // The parse error names the option and its raw text together as "count:abc".
        assertTrue(notNumber.getMessage().contains("count:abc"));

        FlexCLIOptions required = new FlexCLIOptions(new String[] {"a=1"}, Arrays.asList("b"));
        FlexMissingArgumentException missing = assertThrows(FlexMissingArgumentException.class, () -> required.getString("b"));
        assertEquals("'b' is Required.", missing.getMessage());
        // Only names in the required list raise an error when absent; any other absent name gives
        // null.
        assertNull(required.getString("c"));
    }

    @Test
    void namedContextsArePerThread() throws Exception
    {
        NamedContext ctx = FlexContext.singleton().getContext("app.module/part");
        ctx.putString("key", "value");
        // Dots and slashes both separate levels, and the full name is always rebuilt with dots, so
        // the two spellings used here reach the same context.
        assertEquals("app.module.part", ctx.getFullName());
        assertEquals("value", FlexContext.singleton().getContext("app/module.part").getString("key"));
        // A value stored as a string cannot be read back as a long.
        assertThrows(ContextException.class, () -> ctx.getLong("key"));

        AtomicReference<Boolean> seenByOther = new AtomicReference<>();
        Thread other = new Thread(() -> seenByOther.set(FlexContext.singleton().contextExists("app.module")));
        other.start();
        other.join();
        // A new thread starts with its own empty contexts, so "app.module", made on the test
        // thread, does not exist there.
        assertFalse(seenByOther.get());

        AtomicReference<String> copied = new AtomicReference<>();
        Thread applier = new Thread(() -> {
            // applyContext copies the given context, built on the test thread, into the calling
            // thread, so its value is readable there.
            FlexContext.singleton().applyContext(ctx);
            copied.set(FlexContext.singleton().getContext("app.module.part").getString("key"));
        });
        applier.start();
        applier.join();
        assertEquals("value", copied.get());

        // Removing a level drops it and everything below it but keeps its parent.
        FlexContext.singleton().removeContext("app.module");
        assertFalse(FlexContext.singleton().contextExists("app.module"));
        assertTrue(FlexContext.singleton().contextExists("app"));
    }

    @Test
    void userProfileIsKeptPerThread()
    {
        FlexUserProfile profile = FlexContext.singleton().getUserProfile();
        assertSame(profile, FlexContext.singleton().getUserProfile());
        profile.setUserName("Alice");
        // The user name is stored in lower case, so "Alice" reads back as "alice".
        assertEquals("alice", FlexContext.singleton().getUserProfile().getUserName());
        profile.setRoles(Arrays.asList("admin"));
        assertEquals(Arrays.asList("admin"), profile.getRoles());
    }
}
