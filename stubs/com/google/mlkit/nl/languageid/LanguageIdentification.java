// Stand-in for the unserved ML Kit language identification (com.google.mlkit:language-id): gives the client.
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {

    private static final LanguageIdentifier CLIENT = new LanguageIdentifier();

    private LanguageIdentification() {
    }

    public static LanguageIdentifier getClient() {
        return CLIENT;
    }
}
