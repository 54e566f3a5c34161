/*
 * Reads the server IP, port and device id from the first stored settings row, builds a small XML
 * request and POSTs it to the server in the background. The constructor loads the settings list
 * once, so it must run before compareval, which copies the first row into fields, serialises a
 * User_Details document with stringtoXmlVerify and hands the URL and payload to ClientAsyncTask.
 * The task sends the body and reads the reply. A non-empty reply sets the shared
 * TestService.isrequest flag.
 */
package com.cytadex;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TimeService {
    private EmployeeOperation employeeDBoperation;
    /**
     * Filled by compareval from the first settings row; they stay null until then and make up the
     * target URL.
     */
    String servPort,servrIp,Deviceid;
    Context mcontext;
    /**
     * Settings rows are read once in the constructor, so later database changes are not seen by
     * this instance.
     */
    List valas;

    //constructor with context as a parameter
    public TimeService(Context con) {
        this.mcontext=con;
        Log.d("tag","Timeservice");
        // The database is opened only long enough to read the settings list and is closed before
        // the constructor returns.
        employeeDBoperation=new EmployeeOperation(mcontext);
        employeeDBoperation.open();
        valas=employeeDBoperation.getSettingsvalue();
        employeeDBoperation.close();
    }

    //getting device id and creating an xmlstringwith parameters
    //also getting ip url for connection
    public void compareval() {
        String xmlvalue;
        if(valas!=null) {

            // The list must hold at least one row, because only index 0 is read.
            EmployeeDetails sa=(EmployeeDetails)valas.get(0);
            servPort=sa.getServerport();
            servrIp=sa.getServerip();
            Deviceid=sa.getDeviceId();
        }

        // The flag is always the literal "10". The device id is null if no settings list was
        // loaded.
        xmlvalue=stringtoXmlVerify(Deviceid,"10");
        // The prefix is added before the null check, so the log shows "&data=null" when conversion
        // failed.
        String fullXmlValue="&data="+xmlvalue;
        Log.d("tag", fullXmlValue);
        if(xmlvalue==null) {
            Log.d("tag","xml not found");
        }
        else {

            // The stored IP and port are joined with a fixed service path. execute passes this URL
            // and the payload to doInBackground as params[0] and params[1].
            String url="http://"+servrIp+":"+servPort+"/PBTestService/biom/PBDataService/ReceiveData/";
            ClientAsyncTask clientAST = new ClientAsyncTask();
            clientAST.execute(url,fullXmlValue);

        }
    }

    //data to xml conversion
    public  String stringtoXmlVerify(String deviceId,String flag){

        // Stays null when any step below throws, which compareval treats as no XML.
        String s = null;

        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.newDocument();
            // Builds a User_Details root with two children, deviceid then flag, in that order.
            Element User_Details= doc.createElement("User_Details");
            doc.appendChild(User_Details);

            Element dvceId= doc.createElement("deviceid");
            dvceId.setTextContent(deviceId);
            User_Details.appendChild(dvceId);

            Element flagElement= doc.createElement("flag");
            flagElement.setTextContent(flag);
            User_Details.appendChild(flagElement);


            TransformerFactory transformerFactory =
                    TransformerFactory.newInstance();
            Transformer transformer =
                    transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            // Serialises the DOM into the StringWriter using the transformer's default output
            // settings.
            transformer.transform(source, result);

            s=sw.toString();

        }catch(Exception e){
            System.out.println(e.getMessage());
        }
        return s;
    }

    /**
     * Sends the request off the main thread and reports the outcome back on it. As an AsyncTask,
     * each instance can be executed only once.
     */
    class ClientAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Starts empty, so any exception below reaches onPostExecute as an empty string, which
            // is the failure case there.
            String returnVal="";
            String url = "";
            String urlParameters="";
            try {

                //reading url and payload from the params array
                url = params[0];
                String xml = params[1];
                urlParameters=xml;

                URL obj = new URL(url);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                //add reuqest header
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setRequestMethod("POST");
                con.setUseCaches(false);
                con.setRequestProperty("Content-Type", "text/xml");
                // The length is counted in bytes of the platform default charset.
                con.setRequestProperty("Content-Length", Integer.toString(urlParameters.getBytes().length));
                con.setRequestProperty("Content-Language", "en-US");

                // Send post request
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                // The body is the "&data=..." string built by compareval.
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                // Reply lines are joined without their line breaks.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();

                returnVal = response.toString();
                //print result
                Log.d("value",returnVal);
            } catch (Exception e) {
            }
            return returnVal;
        }

        @Override
        protected void onPostExecute(String s) {

            // An empty string covers every exception in doInBackground as well as an empty server
            // reply.
            if (s == null||s.isEmpty()) {

                Log.d("value",s);
                Log.d("tag","unable to receive responce from server");

            } else {

                Log.d("value",s);
                Log.d("tag","onpostexecute");
                // A non-empty reply of any content counts as success and raises the shared flag.
                TestService.isrequest=true;

            }
        }


    }
}
