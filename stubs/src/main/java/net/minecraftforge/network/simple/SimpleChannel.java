package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

/**
 * Stand-in for Forge's simple channel: each message type has an id, an encoder, a decoder and a
 * handler. A message is encoded when sent and decoded and handled on the receiving side; only this
 * client's player has a client, so a packet to another player is printed as sent.
 */
public class SimpleChannel {

    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted,
                         Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    /** Both sides run this one jar, so each checks the other's version string against its own. */
    public boolean acceptsPeer() {
        // Tests its own version string against both predicates, so no remote version is ever
        // compared, unlike Forge's handshake.
        return clientAccepted.test(version.get()) && serverAccepted.test(version.get());
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.getPlayers()) {
            byte[] bytes = encode(message);
            if (Minecraft.isThisClient(player)) {
                NetworkRegistry.enqueue(() -> {
                    Game.show("client", "packet received: " + name + " " + message.getClass().getSimpleName());
                    receive(bytes, null);
                    Minecraft.m_91087_().afterPacket();
                });
            } else {
                Game.show(player, "packet sent: " + name + " " + message.getClass().getSimpleName() + " (" + bytes.length + " bytes)");
            }
        }
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer();
        byte[] bytes = encode(message);
        if (sender != null) {
            NetworkRegistry.enqueue(() -> {
                Game.show("server", "packet received from " + sender + ": " + name + " " + message.getClass().getSimpleName());
                receive(bytes, sender);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Message<M> entry = (Message<M>) byType.get(message.getClass());
        if (entry == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(entry.id);
        entry.encoder.accept(message, buf);
        return buf.array();
    }

    /** Decodes and handles one packet; the sender is null on the client side. */
    @SuppressWarnings("unchecked")
    private void receive(byte[] bytes, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        // An id with no registered message leaves entry null and the next line throws, where Forge
        // logs the bad discriminator and drops the packet.
        Message<Object> entry = (Message<Object>) byId.get(buf.m_130242_());
        Object message = entry.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        entry.handler.accept(message, () -> context);
    }

    /** Builds one message type's registration. */
    public static class MessageBuilder<M> {

        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Only stores the handler: it runs when the queued delivery runs in
         * NetworkRegistry.handlePackets, and the packet is never marked handled, which Forge's
         * main-thread consumer does on its own.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            if (channel.byId.containsKey(id)) {
                throw new IllegalArgumentException("Duplicate message id " + id + " on " + channel.name);
            }
            Message<M> message = new Message<>(id, type, encoder, decoder, handler);
            channel.byType.put(type, message);
            channel.byId.put(id, message);
        }
    }
}
