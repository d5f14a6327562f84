/*
 * Class with no members, so an instance holds no data.
 */
package com.zenvetec.bbmrafkalyani.model;

public class mpinResponse
{
}
