// Plain stand-in for the TopOn SDK class ATAdInfo, for running the app without the SDK.
package com.anythink.core.api;

public class ATAdInfo {
}
