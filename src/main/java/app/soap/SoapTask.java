/*
 * Runs one SOAP 1.1 call off the main thread with ksoap2. The constructor records the endpoint,
 * the method name and the parameters. doInBackground builds the request and stores either the
 * reply text or an error message in response, and onPostExecute passes that string to the listener
 * on the UI thread. The listener must be set before execute() for the result to be delivered. A
 * failed call still reaches the listener, as text that begins with a connection hint.
 */
package app.soap;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.util.AppUtils;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.valdafen.mandifresh.DataObjects.ServiceParameters;

public class SoapTask extends AsyncTask<String, Void, Void>
{
	public Context context;
	public String url;
	public String methodName;
	public ArrayList<ServiceParameters> parameters;
	public String response;
	public SoapTask(Context applicationContext, ArrayList<ServiceParameters> params,String website,String method)
	{
		context = applicationContext;
		parameters = params;
		methodName = method;
		url = website;
	}
	@Override
	public void onPreExecute() {
	}
	@Override
	public Void doInBackground(String... arg0) {
		final String NAMESPACE = "http://tempuri.org/";
		// The system property service.url, when set, points every call at another service.
		String URL = System.getProperty("service.url", url);
		String METHOD_NAME = methodName;
		// The action header is the namespace with the method name appended, so it matches the
		// request element built on the next line.
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		if(parameters != null) {
			// Parameters are added in list order. A null list sends a request with no properties.
			for (int i = 0; i < parameters.size(); i++) {
				ServiceParameters parameter = parameters.get(i);
				request.addProperty(parameter.paraName, parameter.paraValue);
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 serialize the envelope in the style that .NET web services expect.
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION,envelope);
			// The cast assumes the reply is a single primitive value. Any other reply shape
			// throws, and the catch below turns that into the error text.
			SoapPrimitive primitive = (SoapPrimitive)envelope.getResponse();
			response = primitive.toString();

		} catch (Exception e) {
			response = "Check that you have an active Internet connection on your device. " + e.getMessage();
		}
		return null;
	}
	@Override
	public void onPostExecute(Void result)
	{
		try {
			if(response != null)
				if (listener != null)
					listener.onResult(response);
		} catch (Exception e) {
			// Exceptions thrown by the listener are caught here and passed to
			// AppUtils.handleException with a long toast duration, so they do not crash the UI
			// thread.
			AppUtils.handleException(e, context, Toast.LENGTH_LONG);
		}
	}
	@Override
	public void onProgressUpdate(Void... values)
	{
	}
	/**
	 * If this is still null when the task finishes, the response is dropped silently.
	 */
	public ResultListener listener = null;
	public interface ResultListener {
		void onResult(String result);
	}

}
