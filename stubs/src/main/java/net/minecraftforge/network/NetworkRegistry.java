package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** Stand-in for Forge's channel registry; it also holds the packets in flight until they are handled. */
public class NetworkRegistry {

    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();
    private static final Deque<Runnable> IN_FLIGHT = new ArrayDeque<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.add(channel);
        return channel;
    }

    /** The client connecting: every channel's versions must be accepted by both sides. */
    public static boolean checkVersions() {
        return CHANNELS.stream().allMatch(SimpleChannel::acceptsPeer);
    }

    public static void enqueue(Runnable delivery) {
        IN_FLIGHT.add(delivery);
    }

    /** Handles every packet in flight, and those that handlers send in turn, each on its side's main thread. */
    public static void handlePackets() {
        while (!IN_FLIGHT.isEmpty()) {
            IN_FLIGHT.poll().run();
        }
    }
}
