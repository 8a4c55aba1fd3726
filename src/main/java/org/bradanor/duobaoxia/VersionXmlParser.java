/*
 * Turns a flat XML document into a map in which each child of the root element becomes a key
 * holding its text. A later element with the same tag overwrites an earlier one.
 */
package org.bradanor.duobaoxia;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/*
       * 解析XML配置文件：根元素下的每个元素以标签名保存其文本
       */
class VersionXmlParser {

    HashMap<String, String> parse(InputStream is) throws XmlPullParserException, IOException {
        HashMap<String, String> config = new HashMap<String, String>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            // The root element is at depth 1, so depth 2 selects its direct children; for example,
            // <update><version>2</version></update> yields version → 2.
            if (type == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                config.put(parser.getName(), parser.nextText());
            }
        }
        return config;
    }
}
