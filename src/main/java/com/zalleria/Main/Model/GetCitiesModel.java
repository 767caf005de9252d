package com.zalleria.Main.Model;

import java.io.Serializable;

/** A city of the city list. */
public class GetCitiesModel implements Serializable {
}
