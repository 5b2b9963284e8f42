/*
 * Builds the skin choice list just before its dialog opens, from the subfolders of the assets
 * skins directory. Each folder's setting.xml is parsed with SAX to get a display name, and the
 * folder names themselves become the stored values.
 */
package com.pelritix.stopwatch.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SkinSwitchPreference extends ListPreference {

	public SkinSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    	try {
    		//获取具体的皮肤名字,以作为列表显示
			String[] skinDirs=getContext().getAssets().list("skins");
    		CharSequence[] entries = new CharSequence[skinDirs.length];
    		InputStream xml;
    		SAXParserFactory factory;
    		SAXParser parser;
    		XmlHandler xmlHandler;
    		for (int i = 0; i < skinDirs.length; i++) {
    			xml = getContext().getAssets().open("skins/"+skinDirs[i]+"/setting.xml");
    			factory=SAXParserFactory.newInstance();//创建解析工厂的实例
    			xmlHandler=new XmlHandler();
    			parser=factory.newSAXParser();//创建解析器的实例
    			parser.parse(xml, xmlHandler);//进行解析了
    			xml.close();
    			// Entries show the parsed skin names. Entry values stay the folder names, so
    			// entries[i] must line up with skinDirs[i].
    			entries[i] = xmlHandler.skinName;
			}
    		setEntries(entries);//设置列表显示的文字
    		setEntryValues(skinDirs);//设置列表的返回值
		} catch (Exception e) {
			// If any folder lacks a readable setting.xml, control lands here, so neither
			// setEntries nor setEntryValues runs and the list keeps whatever it held before.
			e.printStackTrace();
		}
		super.onPrepareDialogBuilder(builder);
    }

	/**
	 * Keeps the Name attribute of the SkinInformation element. If several appear the last one
	 * wins, and if none appears the name stays the empty string.
	 */
	private class XmlHandler extends DefaultHandler{
		private String skinName = "";

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if ("SkinInformation".equals(qName)) {
				skinName = attributes.getValue("Name");
			}else {
				super.startElement(uri, localName, qName, attributes);
			}
		}

	}
}
