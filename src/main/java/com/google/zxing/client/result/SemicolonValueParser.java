package com.google.zxing.client.result;

import com.google.zxing.client.result.ResultParser;

/**
 * Base for parsers whose fields end with ';'. Both helpers pass ';' as the field terminator.
 */
public abstract class SemicolonValueParser extends ResultParser {

protected SemicolonValueParser() {
}


protected static String[] parseValues(String smsURI, String key) {
	return ResultParser.matchPrefixedField(smsURI, key, ';', true);
}


protected static String parseValue(String smsURI, String key, boolean desensitizeSMS) {
	return ResultParser.matchSinglePrefixedField(smsURI, key, ';', desensitizeSMS);
}
}
