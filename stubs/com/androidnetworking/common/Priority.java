// Stand-in for the unserved Android Networking library: request priority (accepted and ignored).
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
