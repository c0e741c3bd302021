/*
 * Parses the update XML into a ServerVersion by walking the root element's direct children and
 * copying each known element's text into the matching setter. Names are matched exactly and
 * case-sensitively; unknown elements are skipped, nested elements are never visited, and elements
 * with no child node leave the ServerVersion default in place.
 */
package com.jaltatix.update;

import com.jaltatix.entity.ServerVersion;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class VersionParser {
	/**
	 * Any parse or number error propagates to the caller instead of yielding a partly filled
	 * object; checkUpdate catches it and treats the check as failed.
	 */
	public static ServerVersion parser(InputStream is) throws Exception {
		ServerVersion version = new ServerVersion();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		// never resolve external entities from the server response
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document document = builder.parse(is);

		Element root = document.getDocumentElement();

		NodeList nodes = root.getChildNodes();

		// Only element nodes are considered, so whitespace text and comments between elements are
		// passed over.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				if ("version".equals(element.getNodeName())) {
					// Only the first child's value is read, so text split by a comment or mixed
					// with markup keeps just its first piece.
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						// Integer.valueOf throws for non-numeric text or surrounding whitespace
						// such as " 12", which aborts the whole parse.
						version.setVersion(Integer.valueOf(text));
					}
				}
				else if ("name".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setName(text);
					}
				}
				else if ("url".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setUrl(text);
					}
				}

				else if ("title".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setTitle(text);
					}
				}

				else if ("info".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setInfo(text);
					}
				}
				else if ("force".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						// Boolean.valueOf yields true only for "true" in any letter case; any
						// other text, such as "1" or "yes", becomes false.
						version.setForce(Boolean.valueOf(text));
					}
				}
				else if ("imei".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setImei(text);
					}
				}
				else if ("model".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setModel(text);
					}
				}
				else if ("display".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setDisplay(text);
					}
				}
				else if ("hidden".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setHidden(Boolean.valueOf(text));
					}
				}
				else if ("localVersion".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setLocalVersion(Integer.valueOf(text));
					}
				}
				else if ("prompt".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setPrompt(Boolean.valueOf(text));
					}
				}
				else if ("autoDownload".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setAutoDownload(Boolean.valueOf(text));
					}
				}
				else if ("showDownloadDialog".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setShowDownloadDialog(Boolean.valueOf(text));
					}
				}
				else if ("childVersionType".equals(element.getNodeName())) {
					Node kid = element.getFirstChild();
					if (kid != null) {
						String text = kid.getNodeValue();
						version.setChildVersionType(Integer.valueOf(text));
					}
				}
			}
			
		}
		// Repeated elements overwrite earlier ones, so the last occurrence of each name wins.
		return version;
	}
}
