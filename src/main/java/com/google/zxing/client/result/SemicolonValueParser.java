/*
 * Base for result parsers whose fields end with a semicolon. parseValues matches every field after
 * a prefix and always trims it, while parseValue matches a single field.
 */
package com.google.zxing.client.result;

import com.google.zxing.client.result.ResultParser;

public abstract class SemicolonValueParser extends ResultParser {

protected SemicolonValueParser() {
}


protected static String[] parseValues(String prefix, String rawText) {
	return ResultParser.matchPrefixedField(prefix, rawText, ';', true);
}


protected static String parseValue(String prefix, String rawText, boolean trim) {
	return ResultParser.matchSinglePrefixedField(prefix, rawText, ';', trim);
}
}
