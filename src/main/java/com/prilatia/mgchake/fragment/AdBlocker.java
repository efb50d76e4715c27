/*
 * Keeps three lists of ad-filter rules parsed from text lines and answers whether a URL should be
 * blocked. A URL that contains any whitelist fragment is never blocked. Otherwise it is blocked if
 * it contains any block fragment. Matching is a plain substring test.
 */
package com.prilatia.mgchake.fragment;

import java.util.ArrayList;
import java.util.List;

class AdBlocker {
    private final List<String> urlRules = new ArrayList<>();
    private final List<String> elementSelectors = new ArrayList<>();
    private final List<String> whitelistRules = new ArrayList<>();

    public void loadRules(List<String> rules) {
        urlRules.clear();
        elementSelectors.clear();
        whitelistRules.clear();

        // A rule with none of the three forms is dropped; each call replaces all earlier rules.
        for (String rule : rules) {
            if (rule.startsWith("@@||")) {
                whitelistRules.add(rule.substring(4));
            } else if (rule.startsWith("||")) {
                urlRules.add(rule.substring(2));
            } else if (rule.contains("###")) {
                // Example: "example.com###ad-box" stores "ad-box"; the text before the marker is
                // discarded.
                elementSelectors.add(rule.substring(rule.indexOf("###") + 3));
            }
        }
    }

    public boolean shouldBlock(String url) {
        for (String whitelist : whitelistRules) {
            if (url.contains(whitelist)) return false;
        }
        for (String block : urlRules) {
            if (url.contains(block)) return true;
        }
        return false;
    }

    public List<String> getElementSelectors() {
        return elementSelectors;
    }
}
