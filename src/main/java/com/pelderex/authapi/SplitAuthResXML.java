/*
 * Parses an authentication response XML document and copies the ret, code, txn, err, ts, actn and
 * info attributes of its AuthRes element into an AuthResponse. The String overload reads a log
 * level from ConfigDetails, writes progress through Log and rethrows any failure as a plain
 * Exception carrying only the message. The InputStream overload prints failures and returns null
 * instead. Both refuse documents that contain a DOCTYPE.
 */
package com.pelderex.authapi;

import com.pelderex.authapi.reponse.AuthResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SplitAuthResXML {
	
	public AuthResponse splitAuthXML (String xml) throws Exception
	{
		AuthResponse authRes = null;
		// Stays 0 if ConfigDetails fails, and that value is what the catch passes to Log.
		int logStatus = 0;
		try {
			
			ConfigDetails cfg = new ConfigDetails();
			logStatus = cfg.getLogStatus();
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// reject DTDs so no external entities get resolved
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new InputSource(new StringReader(xml)));
			doc.getDocumentElement().normalize();	
			// Matches AuthRes elements anywhere in the tree, including the root; with none, the
			// method returns null.
			NodeList nList = doc.getElementsByTagName("AuthRes");	
			Log.Write("XML Node list length " + nList.getLength(), logStatus);
			// Each matching element replaces authRes, so with several AuthRes elements only the
			// last one's attributes are returned.
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				Log.Write("\nCurrent Element :" + nNode.getNodeName(), logStatus);
				System.out.println("\nCurrent Element :" + nNode.getNodeName());
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					authRes = new AuthResponse();
					authRes.setRet(eElement.getAttribute("ret"));
					authRes.setCode(eElement.getAttribute("code"));
					authRes.setTxn(eElement.getAttribute("txn"));
					authRes.setErr(eElement.getAttribute("err"));
					authRes.setTs(eElement.getAttribute("ts"));
					authRes.setActn(eElement.getAttribute("actn"));
					authRes.setInfo(eElement.getAttribute("info"));
				}
			}
		} catch (Exception e) {
			Log.Write(e.getMessage(), logStatus);
			// Callers receive only the original message, not the original exception type.
			throw new Exception(e.getMessage());
		}
		return authRes;
	}
	
	public AuthResponse splitAuthXML (InputStream inStream)
	{
		AuthResponse authRes = null;
		try {
			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// reject DTDs so no external entities get resolved
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			
			// Parsed from raw bytes, so the document's own encoding declaration decides how it is
			// decoded.
			Document doc = dBuilder.parse(inStream);
			doc.getDocumentElement().normalize();	
			NodeList nList = doc.getElementsByTagName("AuthRes");	
			
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				System.out.println("\nCurrent Element :" + nNode.getNodeName());
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					authRes = new AuthResponse();
					Element eElement = (Element) nNode;
					authRes.setRet(eElement.getAttribute("ret"));
					authRes.setCode(eElement.getAttribute("code"));
					authRes.setTxn(eElement.getAttribute("txn"));
					authRes.setErr(eElement.getAttribute("err"));
					authRes.setTs(eElement.getAttribute("ts"));
					authRes.setActn(eElement.getAttribute("actn"));
					authRes.setInfo(eElement.getAttribute("info"));
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return authRes;
	}
	

	
	/**
	 * Reads the stream line by line with the platform default charset and joins the lines without
	 * their terminators, so input "a\nb" returns "ab". An IOException ends reading early and
	 * returns what was collected so far, and the reader is closed whenever it was opened.
	 */
	private static String   getStringFromInputStream(  InputStream is) {

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	return sb.toString();

	}

}
