package com.teldabex.stsmapp.objects.cm;

import java.io.Serializable;

/**
 * A site of a CM, as the server sends it in CMBean.site. Nothing in the app reads its fields.
 */
public class SiteBean implements Serializable {
}
