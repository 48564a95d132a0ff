/*
 * Checks the static helpers that pull prefixed, semicolon-terminated values out of a record
 * string.
 */
package com.google.zxing.client.result;

import static org.junit.Assert.*;

import com.google.zxing.Result;

import org.junit.Test;

public class SemicolonValueParserTest {

    static final class Parser extends SemicolonValueParser {
        @Override
        public ParsedResult parse(Result result) {
            return null;
        }
    }

    // zxing takes the prefix first (the parameter names in SemicolonValueParser read the other way)
    @Test
    public void parsesSemicolonFields() {
        // The asserts expect the first TEL value trimmed, the escaped semicolon in N unescaped,
        // and null for a prefix that never appears.
        String s = "MECARD:N:Li\\;Lei;TEL: 123 ;TEL:456;;";
        assertArrayEquals(new String[] {"123", "456"}, Parser.parseValues("TEL:", s));
        assertEquals("Li;Lei", Parser.parseValue("N:", s, false));
        assertNull(Parser.parseValue("EMAIL:", s, false));
    }
}
