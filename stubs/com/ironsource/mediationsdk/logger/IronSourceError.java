// Stand-in for the ad service's error type (see IronSource): it carries nothing.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
