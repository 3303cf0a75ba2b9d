/*
 * Parses a bundled XML resource of country data with SAX inside the constructor, then answers
 * lookups for the current network. The parser callbacks fill three parallel vectors, so index i
 * holds an mcc/mnc string, a calling code and a national prefix for the same entry. A country with
 * several calling codes repeats its mcc/mnc and prefix once per code. The current network is read
 * from device system properties after parsing and compared as "mcc/mnc".
 */
package app.countries;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CountryCodeParser extends DefaultHandler
{
    /**
     * These flags are true only between an element's start and end tags, so characters knows which
     * vector receives the text.
     */
    private boolean inMccMnc;
    private boolean inCallingCode;
    private boolean inNdd;
    private Vector mccMncs;
    private Vector callingCodes;
    private Vector ndds;
    private String currentMccMnc;
    /**
     * Count of countryCallingCode elements since the last country tag. The mcc-mnc and ndd text is
     * added this many times, so those elements must follow the codes. Codes A and B, then mcc-mnc
     * M and ndd "-", give [A,B], [M,M] and ["",""].
     */
    private int codesPerCountry;

    public CountryCodeParser()
    {
        mccMncs = new Vector();
        callingCodes = new Vector();
        ndds = new Vector();
        inMccMnc = false;
        inCallingCode = false;
        inNdd = false;
        String localCfgFileName = "/Configuration/config_countryCodes.xml";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        InputStream localCfgStream = null;
        try
        {
            SAXParser saxParser = factory.newSAXParser();
            localCfgStream = this.getClass().getResourceAsStream(localCfgFileName);
            // A missing resource is reported as an IOException and caught below, leaving the
            // vectors empty so every lookup uses its fallback.
            if(localCfgStream == null)
            {
                Logger.getInstance().debug("phoneEnv.config", "CountryCodesParser", "CountryCodesParser()", "Error loading Config file 'config_countryCodes.xml'");
                throw new IOException();
            }
            saxParser.parse(localCfgStream, this);
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(localCfgStream != null)
                    localCfgStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // currentMccMnc is set only when both properties exist; otherwise it stays null.
        String mcc = System.getProperty("com.sonyericsson.net.mcc");
        String mnc = System.getProperty("com.sonyericsson.net.mnc");
        if((mcc != null) && (mnc != null))
            currentMccMnc = mcc + "/" + mnc;
    }

    public boolean isSupportedNetwork()
    {
        // With no known network every network counts as supported; with one, it must appear in the
        // parsed list.
        if(currentMccMnc != null)
            return mccMncs.indexOf(currentMccMnc) != -1;
        else
            return true;
    }

    public Vector getCallingCodes()
    {
        // Collects the calling code of every entry whose mcc/mnc matches. A null current network
        // matches nothing, and no match gives a single fixed default code.
        Vector temp = new Vector();
        int i = 0;
        for(i = 0; i < mccMncs.size(); i++)
            if(((String)mccMncs.elementAt(i)).equals(currentMccMnc))
                temp.addElement(callingCodes.elementAt(i));

        if(temp.size() == 0)
            temp.addElement("+33");
        return temp;
    }

    public String getNationalPrefix()
    {
        // Uses the first matching entry; an unknown or null network gives "0".
        int i = mccMncs.indexOf(currentMccMnc);
        if(i != -1)
            return (String)ndds.elementAt(i);
        else
            return "0";
    }

    public void startElement(String p_uri, String p_localName, String p_name, Attributes p_attrs)
    {
        if(p_name.equals("country"))
            codesPerCountry = 0;
        if(p_name.equals("countryCallingCode"))
        {
            codesPerCountry++;
            inCallingCode = true;
        }
        if(p_name.equals("mcc-mnc"))
            inMccMnc = true;
        if(p_name.equals("ndd"))
            inNdd = true;
    }

    public void characters(char arr[], int start, int len)
    {
        if(inCallingCode)
        {
            // Each text chunk becomes one vector entry, so each element's text must arrive in one
            // characters call to keep the three vectors aligned.
            String code = new String(arr, start, len);
            callingCodes.addElement(code);
        }
        if(inMccMnc)
        {
            String mccmnc = new String(arr, start, len);
            for(int i = 0; i < codesPerCountry; i++)
                mccMncs.addElement(mccmnc);

        }
        if(inNdd)
        {
            String ndd = new String(arr, start, len);
            for(int i = 0; i < codesPerCountry; i++)
                if(ndd.equals("-"))
                    ndds.addElement("");
                else
                    ndds.addElement(ndd);

        }
    }

    public void endElement(String p_uri, String p_localName, String p_name)
    {
        if(p_name.equals("countryCallingCode"))
            inCallingCode = false;
        if(p_name.equals("mcc-mnc"))
            inMccMnc = false;
        if(p_name.equals("ndd"))
            inNdd = false;
    }
}
