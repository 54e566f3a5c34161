/*
 * Builds a Pid from the records a device collected and turns it into XML text through a DOM tree
 * and a Transformer. getPIDData stamps the local time and version "1.0", then copies each record's
 * position, type and data into a Bio, in list order. generatePIDXML writes ts and ver as
 * attributes of the root Pid and adds one Bio child per record under a single Bios element. The
 * two are called in that order, and generatePIDXML expects getBios() to be non-null.
 */
package com.pelderex.authapi;

import com.pelderex.authapi.appcode.data.DeviceCollectedAuthData;
import com.pelderex.authapi.appcode.pid.Bios;
import com.pelderex.authapi.appcode.pid.Pid;
import com.pelderex.authapi.appcode.piddata.Bio;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Turns the data a device collected into the PID block and the PID block into its XML text,
 * for example &lt;Pid ts="2016-01-31T08:15:00" ver="1.0"&gt;&lt;Bios&gt;&lt;Bio type="FMR"
 * posh="LEFT_INDEX"&gt;...&lt;/Bio&gt;&lt;/Bios&gt;&lt;/Pid&gt;.
 */
public class FormAuthXML {

	public Pid getPIDData(DeviceCollectedAuthData authData) {
		Pid pid = new Pid();
		// Uses the device's default time zone with no offset or milliseconds, for example
		// 2016-01-31T08:15:00.
		pid.setTs(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		pid.setVer("1.0");
		Bios bios = new Bios();
		// An empty list still sets a Bios, so the XML gets an empty Bios element.
		for (DeviceCollectedAuthData.BiometricData data : authData.getBiometrics()) {
			Bio bio = new Bio();
			bio.setPosh(data.getPosition());
			bio.setType(data.getType());
			bio.setValue(data.getData());
			bios.getBio().add(bio);
		}
		pid.setBios(bios);
		return pid;
	}

	public String generatePIDXML(Pid pid) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element pidElement = doc.createElement("Pid");
		pidElement.setAttribute("ts", pid.getTs());
		pidElement.setAttribute("ver", pid.getVer());
		doc.appendChild(pidElement);
		Element biosElement = doc.createElement("Bios");
		pidElement.appendChild(biosElement);
		for (Bio bio : pid.getBios().getBio()) {
			Element bioElement = doc.createElement("Bio");
			// name() writes the constant exactly as declared, for example FMR and LEFT_INDEX; a
			// null type or posh throws NullPointerException here.
			bioElement.setAttribute("type", bio.getType().name());
			bioElement.setAttribute("posh", bio.getPosh().name());
			// setTextContent escapes markup characters such as < and &.
			bioElement.setTextContent(bio.getValue());
			biosElement.appendChild(bioElement);
		}
		StringWriter sw = new StringWriter();
		// Identity transform of the whole document into the writer.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(sw));
		return sw.toString();
	}
}
