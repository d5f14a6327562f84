/*
 * Serializable type with no fields, so its instances carry no data beyond their class.
 */
package com.zenvetec.bbmrafkalyani.model;

import java.io.Serializable;

public class DashboardGameResult implements Serializable
{
}
