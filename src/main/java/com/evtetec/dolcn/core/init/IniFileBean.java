package com.evtetec.dolcn.core.init;

import com.evtetec.dolcn.core.exception.IniConfigException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads an INI stream: a [name] line starts a section, and the key=value lines after it belong
 * to that section. Each line is split at its first '=', so a value may hold '='; keys and values
 * are trimmed and blank lines are skipped.
 */
public final class IniFileBean {

    /**
     * One section of the file, with its values by key.
     */
    public static final class IniSection {

        private String sectionName;

        private HashMap<String, String> values = new HashMap<String, String>();

        IniSection(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getSectionName() {
            return sectionName;
        }

        /**
         * @return the value, or null when the section has no such key
         */
        public String getValue(String key) {
            return values.get(key);
        }
    }

    /**
     * Keeps the sections in file order.
     */
    private LinkedHashMap<String, IniSection> sections = new LinkedHashMap<String, IniSection>();

    /**
     * Reads the whole stream; the caller closes it. A read error raises IniConfigException.
     */
    public IniFileBean(InputStream input) {
        try {
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(input));
            IniSection section = null;
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int pos = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new IniSection(line.substring(1, line.length() - 1).trim());
                    sections.put(section.getSectionName(), section);
                } else if (section != null && pos > 0) {
                    section.values.put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new IniConfigException("Can't read ini stream: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * @return the section names, in file order
     */
    public String[] getSections() {
        return sections.keySet().toArray(new String[sections.size()]);
    }

    /**
     * @return the section, or null when there is none of that name
     */
    public IniSection getSection(String name) {
        return sections.get(name);
    }
}
