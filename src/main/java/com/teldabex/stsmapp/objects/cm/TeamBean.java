package com.teldabex.stsmapp.objects.cm;

import java.io.Serializable;

/**
 * A person of the requested-by and approved-by lists of a CM, as the server sends them. Nothing in
 * the app reads its fields.
 */
public class TeamBean implements Serializable {
}
