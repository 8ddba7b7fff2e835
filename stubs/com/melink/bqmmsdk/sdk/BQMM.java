// Stand-in for the BQMM emoji SDK's entry class (com.melink.bqmmsdk, not served here): the app only
// declares a field of this type.
package com.melink.bqmmsdk.sdk;

public class BQMM {
}
