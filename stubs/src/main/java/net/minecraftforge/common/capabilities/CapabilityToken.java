package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Stand-in for Forge's type token, subclassed anonymously to name a capability's type. */
public abstract class CapabilityToken<T> {

    String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return type.getTypeName().replaceAll("<.*", "");
    }
}
