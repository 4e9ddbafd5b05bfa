// Stand-in for the outside helper library's XmlUtil: DOM documents on the JDK's parser and transformer.
package org.zeroturnaround.common.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class XmlUtil {

  public static Document newDoc() {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static Document loadXmlFile(File file) {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    } catch (Exception e) {
      throw new IllegalStateException("Cannot read " + file, e);
    }
  }

  /**
   * Writes the document as it is, adding no indentation.
   */
  public static void writeXmlFile(Document doc, File file) {
    try {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
    } catch (Exception e) {
      throw new IllegalStateException("Cannot write " + file, e);
    }
  }
}
