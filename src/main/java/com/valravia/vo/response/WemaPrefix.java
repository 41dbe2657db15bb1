/*
 * One entry of the prefix list, with a prefix and a name read from JSON. Unknown keys are ignored
 * on reading.
 */
package com.valravia.vo.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WemaPrefix {
    private String prefix;
    private String name;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Used when entries are printed. A missing value shows as the word null inside the quotes.
        return "WemaPrefix{prefix='" + prefix + "', name='" + name + "'}";
    }
}
