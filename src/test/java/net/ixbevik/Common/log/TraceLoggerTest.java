/*
 * Logs enter, info, exit and info through one TraceLogger, then reads the lines back from
 * Robolectric's ShadowLog under the tag the logger should build from its name. The test checks the
 * start and end lines and the deeper indent of the lines between them.
 */
package net.ixbevik.Common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TraceLoggerTest {

    @Test
    public void enterAndExitIndentTheLinesBetween() {
        final TraceLogger log = new TraceLogger("TraceLoggerTest");
        log.enter("given");
        log.info("inside");
        log.exit();
        log.info("after");

        final List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("MeteoWidget.TraceLoggerTest.............");
        // Five lines: start, given, inside, end and after.
        assertEquals(5, lines.size());
        // The indentation is per thread, so it starts from whatever this thread holds
        final String outer = lines.get(4).msg.substring(0, lines.get(4).msg.length() - "after".length());
        // \w+ stands for the name of the calling method, which the start line carries.
        assertTrue(lines.get(0).msg.matches(outer + "\\w+\\(\\) start"));
        // Lines between enter and exit carry four dashes more than the outer indent.
        assertEquals(outer + "----given", lines.get(1).msg);
        assertEquals(outer + "----inside", lines.get(2).msg);
        assertTrue(lines.get(3).msg.matches(outer + "\\w+\\(\\) end"));
    }
}
