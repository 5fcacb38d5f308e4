/*
 * Stand-in for the SAX handler of the SVG library the first commit was built with, with the members
 * TrackRenderer uses. It writes the document the SAX parser reports back into SVG text and, at the
 * document's end, hands it to androidsvg, which draws it into the Picture.
 * e: the document's bounds (0, 0, width, height); f: its viewBox, infinite while it has none.
 * g, h, i: drawing options that TrackRenderer sets to 0, 0 and false, under which the document is
 * drawn as it stands, which is all this stand-in does.
 */
package c.d.a;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class g extends DefaultHandler {
    public final Picture a;
    /** Where the document is drawn in the picture; null: at its own size. */
    public final RectF b;
    public RectF e;
    public RectF f = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public Integer g;
    public Integer h;
    public boolean i;

    private final StringBuilder text = new StringBuilder();

    public g(Picture picture, RectF viewPort) {
        a = picture;
        b = viewPort;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.append('<').append(qName);
        for (int k = 0; k < attributes.getLength(); k++) {
            text.append(' ').append(attributes.getQName(k)).append("=\"");
            escape(attributes.getValue(k));
            text.append('"');
        }
        text.append('>');
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        text.append("</").append(qName).append('>');
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        escape(new String(ch, start, length));
    }

    @Override
    public void endDocument() throws SAXException {
        SVG svg;
        try {
            svg = SVG.getFromString(text.toString());
        } catch (SVGParseException ex) {
            throw new SAXException(ex);
        }
        e = new RectF(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
        if (svg.getDocumentViewBox() != null) {
            f = svg.getDocumentViewBox();
        }
        RectF port = b != null ? b : e;
        Canvas canvas = a.beginRecording((int) Math.ceil(port.right), (int) Math.ceil(port.bottom));
        svg.renderToCanvas(canvas, port);
        a.endRecording();
    }

    private void escape(String value) {
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '&': text.append("&amp;"); break;
                case '<': text.append("&lt;"); break;
                case '>': text.append("&gt;"); break;
                case '"': text.append("&quot;"); break;
                default: text.append(c);
            }
        }
    }
}
