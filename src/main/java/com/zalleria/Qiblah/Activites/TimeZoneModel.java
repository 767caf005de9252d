/*
 * Serializable holder for six time-zone values kept as plain strings, so offsets and times are
 * neither parsed nor checked here. No field has an initializer, so each getter returns null until
 * its setter is called. Being Serializable lets an instance travel in a Bundle or Intent extra.
 */
package com.zalleria.Qiblah.Activites;

import java.io.Serializable;

public class TimeZoneModel implements Serializable{
private String  dst;

private String  isotime;

private String localtime;

private String offset;

private String suffix;

private String utctime;

public String getDst ()
{
    return dst;
}

public String getIsotime ()
{
    return isotime;
}

public String getLocaltime ()
{
    return localtime;
}

public String getOffset ()
{
    return offset;
}

public String getSuffix ()
{
    return suffix;
}

public String getUtctime ()
{
    return utctime;
}

public void setDst (String dst)
{
    this.dst = dst;
}

public void setIsotime (String isotime)
{
    this.isotime = isotime;
}

public void setLocaltime (String localtime)
{
    this.localtime = localtime;
}

public void setOffset (String offset)
{
    this.offset = offset;
}

public void setSuffix (String suffix)
{
    this.suffix = suffix;
}

public void setUtctime (String utctime)
{
    this.utctime = utctime;
}

}
