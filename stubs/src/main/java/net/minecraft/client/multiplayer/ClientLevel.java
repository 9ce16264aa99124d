package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's client level: the client's copies of the entities it can see. */
public class ClientLevel extends Level {

    public ClientLevel(ResourceLocation dimension) {
        super(dimension, true, RandomSource.create(0));
    }

    /** getEntity by id, or null */
    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_19879_() == id) {
                return entity;
            }
        }
        return null;
    }
}
